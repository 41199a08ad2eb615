package billing;

/**
 * Stand-in for the SMS billing service and its store page, which cannot be had here. It charges
 * no one: every purchase answers unpaid unless a test's own call to answerPaid(true) says
 * otherwise. The more-games call only counts that it arrived.
 */
public final class BillingService {
	private static boolean paid = false;
	private static String lastCode = null;
	private static int moreGamesCalls = 0;

	private BillingService() {
	}

	/** For tests only: whether later purchases answer paid. */
	public static void answerPaid(boolean answer) {
		paid = answer;
	}

	/** Asks the service to charge for the item with this billing code; true when paid. */
	public static boolean pay(String code) {
		lastCode = code;
		return paid;
	}

	public static String lastCode() {
		return lastCode;
	}

	/** Opens the store's more-games page. */
	public static void openMoreGames() {
		moreGamesCalls++;
	}

	public static int moreGamesCalls() {
		return moreGamesCalls;
	}
}
