package com.fenvanix.xhighperformancebooster;

public final class R {
    public static final class attr {
    }
    public static final class color {
        public static final int background=0x7f040002;
        public static final int black=0x7f040009;
        public static final int bluedark=0x7f040004;
        public static final int bluelight=0x7f040003;
        public static final int greendark=0x7f040006;
        public static final int greenlight=0x7f040005;
        public static final int grey=0x7f040001;
        public static final int orangedark=0x7f040008;
        public static final int orangelight=0x7f040007;
        public static final int white=0x7f040000;
    }
    public static final class drawable {
        public static final int app=0x7f020000;
        public static final int boost=0x7f020001;
        public static final int border=0x7f020002;
        public static final int border2=0x7f020003;
        public static final int border3=0x7f020004;
        public static final int confirm=0x7f020005;
        public static final int disable=0x7f020006;
        public static final int enable=0x7f020007;
        public static final int exit=0x7f020008;
        public static final int free=0x7f020009;
        public static final int ic_launcher=0x7f02000a;
        public static final int kernel=0x7f02000b;
        public static final int plus=0x7f02000c;
        public static final int ram=0x7f02000d;
        public static final int star=0x7f02000e;
    }
    public static final class id {
        public static final int AdActivity=0x7f080014;
        public static final int AddAppToOptimize=0x7f080011;
        public static final int MemoryFree=0x7f080006;
        public static final int MemoryFree_value=0x7f080007;
        public static final int MemoryKernel=0x7f08000a;
        public static final int MemoryKernel_value=0x7f08000b;
        public static final int MemoryTotal=0x7f080004;
        public static final int MemoryTotal_Value=0x7f080005;
        public static final int MemoryUser=0x7f080008;
        public static final int MemoryUser_value=0x7f080009;
        public static final int OneClickOptimization=0x7f08000f;
        public static final int app_listview=0x7f080013;
        public static final int app_title=0x7f080001;
        public static final int button_DeleteSelectedAPP=0x7f080012;
        public static final int button_confirm=0x7f08001c;
        public static final int button_exit=0x7f08001a;
        public static final int button_refresh=0x7f08000d;
        public static final int checkBox_turbo=0x7f08000c;
        public static final int counter=0x7f080015;
        public static final int explain=0x7f080018;
        public static final int img=0x7f080003;
        public static final int main_confitm=0x7f08001b;
        public static final int main_ico=0x7f080000;
        public static final int main_select_task=0x7f080010;
        public static final int main_star=0x7f08000e;
        public static final int menu_settings=0x7f08001d;
        public static final int myPie_memory=0x7f080002;
        public static final int protection=0x7f080019;
        public static final int radio=0x7f080017;
        public static final int title=0x7f080016;
    }
    public static final class layout {
        public static final int activity_main=0x7f030000;
        public static final int app_listview=0x7f030001;
        public static final int select_app_listview=0x7f030002;
        public static final int select_from_installed_app_main=0x7f030003;
    }
    public static final class menu {
        public static final int activity_main=0x7f070000;
    }
    public static final class string {
        public static final int AddAppToOptimize=0x7f05000c;
        public static final int AvailableMemory=0x7f050005;
        public static final int AvailableRecyclingAPPMemory=0x7f050006;
        public static final int CanNotRateStarMessage=0x7f050019;
        public static final int ClickToUninstallAPP=0x7f05000e;
        public static final int Confirm=0x7f050010;
        public static final int DeleteSelectedAPP=0x7f050016;
        public static final int Exit=0x7f050015;
        public static final int KernelMemory=0x7f050007;
        public static final int KillAPPAutomatically=0x7f050012;
        public static final int KillSelectedAPP=0x7f05000a;
        public static final int NULL=0x7f050009;
        public static final int OneClickOptimization=0x7f050008;
        public static final int OneClickTurboMode=0x7f05000b;
        public static final int OptimizeTarget=0x7f050017;
        public static final int ProtectionDisable=0x7f050014;
        public static final int ProtectionEnable=0x7f050013;
        public static final int RateStarMessage=0x7f050018;
        public static final int ScheduleDesc=0x7f050011;
        public static final int TotalMemory=0x7f050004;
        public static final int TurboModeMessage=0x7f05000f;
        public static final int ViewRunningAPP=0x7f050003;
        public static final int app_name=0x7f050000;
        public static final int menu_settings=0x7f050001;
        public static final int refresh=0x7f05000d;
        public static final int title_activity_main=0x7f050002;
    }
    public static final class style {
        public static final int AppBaseTheme=0x7f060001;
        public static final int AppTheme=0x7f060000;
    }
}
