package com.midarel.cloth.hi;

public final class R {
	public static final class drawable {
        public static final int main_add=0x7f020000;
        public static final int menu_home_off=0x7f020001;
        public static final int menu_home_on=0x7f020002;
        public static final int menu_my_off=0x7f020003;
        public static final int menu_my_on=0x7f020004;
        public static final int msg_off=0x7f020005;
        public static final int msg_on=0x7f020006;
        public static final int new_dot=0x7f020007;
        public static final int public_cancel=0x7f020008;
        public static final int publish_cancle=0x7f020009;
        public static final int selector_tab_dynamic=0x7f02000a;
        public static final int selector_tab_main_page=0x7f02000b;
        public static final int selector_tab_message=0x7f02000c;
        public static final int selector_tab_my=0x7f02000d;
        public static final int trend_off=0x7f02000e;
        public static final int trend_on=0x7f02000f;
	}
	/**
	 * 颜色类
	 */
	public static final class color {
		public static final int theme_color = 0x7f010000;
		public static final int yb_main_tab_bg_color = 0x7f010001;
		public static final int yb_selector_main_tab_textcolor = 0x7f010002;
	}
	
}
