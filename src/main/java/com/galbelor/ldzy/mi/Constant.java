/*
 * Shared constants for the game: key codes, anchor bit flags, touch rectangles, screen size, state
 * and payment ids, and the Chinese texts for prompts and purchase dialogs. Classes implementing
 * the interface read them unqualified, and every field is implicitly public static final.
 */
package com.galbelor.ldzy.mi;

public interface Constant {
	// 方向键
	int K_UP = -1;
	int K_DOWN = -2;
	int K_LEFT = -3;
	int K_RIGHT = -4;
	int K_MIDDLE = -5;
	// 左下角软键
	int K_LS = -6; 
	// 右下角软键
	int K_RS = -7; 
	// 删除键
	int K_DEL = -8; 
	// 数字键
	int K_NUM0 = 48;
	int K_NUM1 = 49;
	int K_NUM2 = 50;
	int K_NUM3 = 51;
	int K_NUM4 = 52;
	int K_NUM5 = 53;
	int K_NUM6 = 54;
	int K_NUM7 = 55;
	int K_NUM8 = 56;
	int K_NUM9 = 57;
	/**
	 * Digit, star and hash codes equal the ASCII values of '0' to '9', '*' and '#'; direction and
	 * soft keys use negative codes.
	 */
	int K_STAR = 42;
	int K_JING = 35;
	// 软键点击
	int TXT_OK = 0; 
	int TXT_BACK = 1; 
	/**
	 * Anchors combine bit flags: TL = TOP|LEFT = 16+4 = 20, BR = BOTTOM|RIGHT = 32+8 = 40, HV =
	 * HCENTER|VCENTER = 1+2 = 3.
	 */
	int TL = 20; 
	int TR = 24; 
	int BL = 36;
	int BR = 40;
	int LEFT = 4;
	int LV = 6;	
	int RIGHT = 8;
	int RV = 10;
	int TH = 17;
	int TOP = 16;
	int BH = 33;
	int BOTTOM = 32;
	int HV = 3;
	int VCENTER = 2;
	int HCENTER = 1;		
	// 全局语句	
	int[][] temp_soft = {{0,50,750,800,K_LS},{430,480,750,800,K_RS}};
	int[][] temp_MENU = {{130,185,707,785,K_LEFT},{215,265,707,785,K_MIDDLE},{285,350,707,785,K_RIGHT}};
	String []Tip_str = {"击   破!", "确定", "第", "关", "退出", "恭喜您通过所有关卡", "返回", "生命无限：开启", "关  于","按右软键返回","游戏暂停"};
	int SCREEN_WIDTH = 480;
	int SCREEN_HEIGHT = 800;
	int LCD_WIDTH = 480;
	int LCD_HEIGHT = 800;	
	String DATA_PATH = "/data/";
	String PIC_PATH = "/images/";
	int ST_LOGO = 1;
	int ST_MENU = 2;
	int ST_ABOUT = 3;
	int ST_HELP = 10;	
	int ST_PLAY = 8;	
	int ST_SET = 89; 
	int ST_TEMP = 9999;	
	int ST_EXIT = 2334;
	int ST_LOSE = 99;
	int PAY_SHUNYI = 1;
	int PAY_WUDI = 2;
	int PAY_DAZHAO = 3;
	int PAY_LIFE = 4;
	int PAY_FUHUO = 5;
	int ST_PASS = 12;
	int ST_WIN = 13;
	int ST_LOAD = 14;
	int ST_CHOOSE = 15;
	/**
	 * Being an interface field, m_nStatus is a constant and always reads 0.
	 */
	int m_nStatus = 0;
	int ST_SHOP = 16;
	int ST_TOPLIST = 17;
	int ST_SMS = 5858;
	
	int STATUS_ASK0 = 0;
	int STATUS_ASK1 = 1;
	int STATUS_SENDING= 2;
	int STATUS_SENDING1= 3;
	int STATUS_RESULT = 4;
	//脚本信息
	String[] SENDING_MSG = {"是否激活游戏?", "是否购买空间跳跃?", "是否购买终极防御?", "是否购买核弹攻击?", "是否购买生命?",  "是否复活战机(赠送2条生命)?", "游戏未激活,无法购买", "游戏未激活,无法进入"};
	String[] FREE_NAME = {"购买空间跳跃", "购买终极防御", "购买核弹攻击", "购买生命", "复活战机(赠送2条生命)", "激活游戏"};
	String[] FREE_CODE = {"", "syclanldzy001", "syclanldzy002", "syclanldzy003", "syclanldzy004", "syclanldzy005"};
	/**
	 * TIP and OK_INFO each hold seven entries, with activation at index 0 and 6 and the single
	 * purchases at 1 to 5.
	 */
	String[] TIP = { "激活正版《雷电战鹰》,信息费4元（不含通信费）,通过短信代收,是否确认购买?",
			"购买空间跳跃,信息费2元（不含通信费）,通过短信代收,是否确认购买?", "购买终极防御,信息费2元（不含通信费）,通过短信代收,是否确认购买?",
			"购买核弹攻击,信息费4元（不含通信费）,通过短信代收,是否确认购买?", "购买生命,信息费6元（不含通信费）,通过短信代收,是否确认购买?", "购买复活(赠送2条生命),信息费2元（不含通信费）,通过短信代收,是否确认购买?", "激活正版《雷电战鹰》,信息费4元（不含通信费）,通过短信代收,是否确认购买?" };
	String[] OK_INFO = { "感谢您使用《雷电战鹰》游戏的注册激活功能,成功支付4元。", "感谢您使用《雷电战鹰》游戏的空间跳跃功能,成功支付2元。",
			"感谢您使用《雷电战鹰》游戏的终极防御功能,成功支付2元。", "感谢您使用《雷电战鹰》游戏的超级武器功能,成功支付4元。",
			"感谢您使用《雷电战鹰》游戏的购买生命功能,成功支付6元。", "感谢您使用《雷电战鹰》游戏的复活功能,成功支付2元。",
			"感谢您使用《雷电战鹰》游戏的注册激活功能,成功支付4元。" };
}
