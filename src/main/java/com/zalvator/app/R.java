package com.zalvator.app;

public final class R {
	private R() {
	}

	public static final class color {
		public static int colorAccent = 2131034164;
		public static int colorPrimary = 2131034165;
		public static int colorPrimaryDark = 2131034166;
		public static int ic_launcher_background = 2131034228;
		public static int splash_background = 2131035078;

		private color() {
		}
	}

	public static final class drawable {
		public static int ic_launcher_background = 2131165364;
		public static int ic_launcher_foreground = 2131165365;
		public static int splash = 2131165454;
		public static int splash_icon = 2131165455;
		public static int splash_icon_inset = 2131165456;
		public static int splash_image = 2131165457;

		private drawable() {
		}
	}

	public static final class layout {
		public static int activity_main = 2131427359;

		private layout() {
		}
	}

	public static final class mipmap {
		public static int ic_launcher = 2131623937;
		public static int ic_launcher_background = 2131623938;
		public static int ic_launcher_foreground = 2131623939;
		public static int ic_launcher_round = 2131623940;

		private mipmap() {
		}
	}

	public static final class string {
		public static int app_name = 2131820572;
		public static int custom_url_scheme = 2131820613;
		public static int gcm_defaultSenderId = 2131820623;
		public static int google_api_key = 2131820624;
		public static int google_app_id = 2131820625;
		public static int google_crash_reporting_api_key = 2131820626;
		public static int google_storage_bucket = 2131820627;
		public static int hce_aid_group_description = 2131820628;
		public static int hce_aid_group_ndef_description = 2131820629;
		public static int hce_service_description = 2131820630;
		public static int package_name = 2131820756;
		public static int project_id = 2131820762;
		public static int title_activity_main = 2131820823;

		private string() {
		}
	}

	public static final class style {
		public static int AppTheme = 2131886091;
		public static int AppTheme_NoActionBar = 2131886093;
		public static int AppTheme_NoActionBarLaunch = 2131886094;

		private style() {
		}
	}

	public static final class xml {
		public static int apduservice = 2132017152;
		public static int config = 2132017153;
		public static int file_paths = 2132017154;

		private xml() {
		}
	}
}
