package cn.mividor.skin.green;

public final class R {
    public static final class attr {
    }
    public static final class color {
        public static final int circle_backgroud_color=0x7f040004;
        public static final int contenttxt_start_phone_key=0x7f040001;
        public static final int somber=0x7f040000;
        public static final int txt_circle=0x7f040003;
        public static final int txt_dynamic_code=0x7f040002;
    }
    public static final class drawable {
        public static final int button_shape_calibration_normal=0x7f020000;
        public static final int button_shape_calibration_pressed=0x7f020001;
        public static final int quick_button=0x7f020002;
    }
    public static final class mipmap {
        public static final int btn_skin=0x7f030000;
        public static final int iv_functionsicon=0x7f030001;
        public static final int iv_main_backgroud=0x7f030002;
        public static final int iv_qr_skin_backgroud=0x7f030003;
    }
}
