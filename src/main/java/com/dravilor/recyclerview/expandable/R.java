package com.dravilor.recyclerview.expandable;

public final class R {

    public static final class attr {
        public static final int duration = 2130772375;
        public static final int layoutHeader = 2130772376;
        public static final int layoutContent = 2130772377;
        public static final int expandableItemStyle = 2130772378;
        public static final int layoutManager = 2130772505;
        public static final int spanCount = 2130772506;
        public static final int reverseLayout = 2130772507;
        public static final int stackFromEnd = 2130772508;
    }

    public static final class dimen {
        public static final int item_touch_helper_max_drag_scroll_per_frame = 2131427565;
        public static final int item_touch_helper_swipe_escape_max_velocity = 2131427566;
        public static final int item_touch_helper_swipe_escape_velocity = 2131427567;
    }

    public static final class id {
        public static final int item_touch_helper_previous_elevation = 2131820566;
        public static final int widget_expandableitem_headerlayout = 2131821588;
        public static final int widget_expandableitem_contentlayout = 2131821589;
    }

    public static final class layout {
        public static final int widget_expandableitem = 2131034357;
    }

    public static final class styleable {
        public static final int[] ExpandableItem = {0x7f010197, 0x7f010198,
                0x7f010199};
        public static final int ExpandableItem_duration = 0;
        public static final int ExpandableItem_layoutContent = 2;
        public static final int ExpandableItem_layoutHeader = 1;
        public static final int[] ExpandableItemStyle = {0x7f01019a};
        public static final int ExpandableItemStyle_expandableItemStyle = 0;
        public static final int RecyclerView_layoutManager = 2;
        public static final int[] RecyclerView = {
                0x010100c4, 0x010100f1, 0x7f010219,
                0x7f01021a, 0x7f01021b, 0x7f01021c,
                0x7f01021d, 0x7f01021e, 0x7f01021f,
                0x7f010220, 0x7f010221
        };
        public static final int RecyclerView_android_descendantFocusability = 1;
        public static final int RecyclerView_android_orientation = 0;
        public static final int RecyclerView_fastScrollEnabled = 6;
        public static final int RecyclerView_fastScrollHorizontalThumbDrawable = 9;
        public static final int RecyclerView_fastScrollHorizontalTrackDrawable = 10;
        public static final int RecyclerView_fastScrollVerticalThumbDrawable = 7;
        public static final int RecyclerView_fastScrollVerticalTrackDrawable = 8;
        public static final int RecyclerView_reverseLayout = 4;
        public static final int RecyclerView_stackFromEnd = 5;
        public static final int RecyclerView_spanCount = 3;
    }
}
