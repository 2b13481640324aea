package net.i2p.android.lib.client;

public final class R {
	public static final class string {
		public static final int app_name = 0x7f08003c;
		public static final int install_i2p_android = 0x7f080071;
		public static final int market_i2p_android = 0x7f080175;
		public static final int no = 0x7f080072;
		public static final int start_i2p_android = 0x7f080073;
		public static final int would_you_like_to_start_i2p_android = 0x7f080074;
		public static final int yes = 0x7f080075;
		public static final int you_must_have_i2p_android = 0x7f080076;
	}
}
