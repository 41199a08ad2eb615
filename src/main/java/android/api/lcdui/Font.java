/*
 * Describes a text font as face, style and size codes, and measures text with them through one
 * shared static Paint. A static block prepares eight typefaces, the default family or monospace,
 * each in four bold/italic combinations, and records which requested style bits the platform
 * typeface could not provide. setupPaint turns a font's codes into an index into those tables and
 * configures a Paint, faking any missing bold or italic. Every measurement locks the shared Paint
 * while doing this, and Graphics calls the package-private setupPaint with its own Paint when a
 * font is selected.
 */
package android.api.lcdui;

import android.graphics.Paint;
import android.graphics.Typeface;

public class Font
{
    public static int FACE_SYSTEM = 0;
    public static int FACE_MONOSPACE = 32;
    public static int FACE_PROPORTIONAL = 64;

    public static int FONT_INPUT_TEXT = 1;
    public static int FONT_STATIC_TEXT = 0;

    public static int SIZE_MEDIUM = 0;
    public static int SIZE_SMALL = 8;
    public static int SIZE_LARGE = 16;

    public static int STYLE_PLAIN = 0;
    public static int STYLE_BOLD = 1;
    public static int STYLE_ITALIC = 2;
    public static int STYLE_UNDERLINED = 4;

    /**
     * Text sizes are indexed by size code >> 3: medium 0 gives 14, small 8 gives 11 and large 16
     * gives 18.
     */
    private static float[] sTextSize = new float[] { 14, 11, 18 };

    // System, monospace, bold, italic
    private static Typeface[] sTypeface;
    /**
     * For each typeface index, bit 1 means bold must be faked and bit 2 means italic must be
     * faked.
     */
    private static byte[] sFakeStyle;
    /**
     * Every setupPaint call changes this Paint, so all measuring code synchronizes on it.
     */
    static Paint sPaint;
    private static Font sDefaultFont;

    static {
        sTypeface = new Typeface[8];
        sFakeStyle = new byte[8];
        String name = null;
        // Indices 0-3 use the default family (null name) and 4-7 use monospace; the low two bits
        // are passed as the typeface style: normal, bold, italic or bold italic.
        for (int i = 0; i < 8; i++) {
            if ((i & 4) != 0)
                name = "monospace";
            sTypeface[i] = Typeface.create(name, i & 3);
            // Keeps the requested style bits that the created typeface does not report, for
            // example 2 (italic) when the family has no italic variant.
            sFakeStyle[i] = (byte) ((i & 3) & ~sTypeface[i].getStyle());
        }
        sPaint = new Paint();
        sPaint.setAntiAlias(true);
        sDefaultFont = new Font(FACE_SYSTEM, STYLE_PLAIN, SIZE_MEDIUM);
    }

    private byte mFace;
    private byte mStyle;
    private byte mSize;

    private byte mHeight;
    private byte mBaseline;

    private char[] mTempChars;

    /**
     * Height and baseline come from the paint's metrics: an ascent of -13 and a descent of 4 give
     * a height of 17 and a baseline 13 pixels below the top.
     */
    private Font(int face, int style, int size) {
        mFace = (byte)face;
        mStyle = (byte)style;
        mSize = (byte)size;
        synchronized(sPaint) {
            Paint p = setupPaint();
            int above = Math.round(p.ascent());
            int below = Math.round(p.descent());
            mHeight = (byte)(below - above);
            mBaseline = (byte)(-above);
        }
    }

    public int charsWidth(char ch[], int offset, int length) {
        synchronized(sPaint) {
            Paint p = setupPaint();
            return Math.round(p.measureText(ch, offset, length));
        }
    }

    /**
     * Reuses a one-char buffer held by the font instead of allocating one on each call.
     */
    public int charWidth(char ch) {
        if (mTempChars == null)
            mTempChars = new char[1];
        mTempChars[0] = ch;
        return charsWidth(mTempChars, 0, 1);
    }

    public int getBaselinePosition() {
        return mBaseline;
    }

    public static Font getDefaultFont() {
        return sDefaultFont;
    }

    public int getFace() {
        return mFace;
    }

    /**
     * Returns the default font for any specifier.
     */
    public static Font getFont(int fontSpecifier) {
        return sDefaultFont;
    }

    public static Font getFont(int face, int style, int size) {
        if (face != FACE_SYSTEM &&
            face != FACE_MONOSPACE &&
            face != FACE_PROPORTIONAL)
            throw new IllegalArgumentException();
        // Only STYLE_PLAIN or STYLE_BOLD pass; any italic or underline bit throws, so fonts
        // created here never report italic or underlined.
        if ((style & ~1) != 0)
            throw new IllegalArgumentException();
        // Monospace and proportional faces need SIZE_SMALL or SIZE_LARGE; only the system face
        // accepts SIZE_MEDIUM.
        if (face != FACE_SYSTEM &&
            size != SIZE_SMALL &&
            size != SIZE_LARGE)
            throw new IllegalArgumentException();
        // The shared default instance is returned instead of measuring new metrics.
        if (face == FACE_SYSTEM && style == STYLE_PLAIN && size == SIZE_MEDIUM)
            return sDefaultFont;
        return new Font(face, style, size);
    }

    public int getHeight() {
        return mHeight;
    }

    public int getSize() {
        return mSize;
    }

    public int getStyle() {
        return mStyle;
    }

    public boolean isBold() {
        return (mStyle & STYLE_BOLD) != 0;
    }

    public boolean isItalic() {
        return (mStyle & STYLE_ITALIC) != 0;
    }

    public boolean isPlain() {
        return mStyle == STYLE_PLAIN;
    }

    public boolean isUnderlined() {
        return (mStyle & STYLE_UNDERLINED) != 0;
    }

    public int stringWidth(String str) {
        return substringWidth(str, 0, str.length());
    }

    public int substringWidth(String str, int offset, int length) {
        synchronized(sPaint) {
            Paint p = setupPaint();
            return Math.round(p.measureText(str, offset, length));
        }
    }

    private Paint setupPaint() {
        return setupPaint(sPaint);
    }

    Paint setupPaint(Paint p) {
        // Bit 5 of the face (monospace, 32) becomes bit 2 of the index, while FACE_PROPORTIONAL
        // (64) has no bit 5 and shares the system typefaces. For example, monospace, bold and
        // small give index 1 | 4 = 5 and a text size of sTextSize[1] = 11.
        int index = (mStyle & (STYLE_BOLD | STYLE_ITALIC)) |
                ((mFace & 32) >> 3);
        int algo = sFakeStyle[index];
        p.setTypeface(sTypeface[index]);
        p.setTextSize(sTextSize[mSize >> 3]);
        // A missing bold is rendered as fake bold, and a missing italic as a 0.25 skew.
        p.setFakeBoldText((algo & 1) != 0);
        p.setTextSkewX((algo & 2) == 0 ? 0 : 0.25f);
        return p;
    }

}
