package androidx.recyclerview;

public final class R {
    private R() {
    }

    public static final class attr {
        private attr() {
        }

        public static int fastScrollEnabled = 2130969014;

        public static int fastScrollHorizontalThumbDrawable = 2130969015;

        public static int fastScrollHorizontalTrackDrawable = 2130969016;

        public static int fastScrollVerticalThumbDrawable = 2130969017;

        public static int fastScrollVerticalTrackDrawable = 2130969018;

        public static int layoutManager = 2130969168;

        public static int recyclerViewStyle = 2130969470;

        public static int reverseLayout = 2130969476;

        public static int spanCount = 2130969543;

        public static int stackFromEnd = 2130969612;
    }

    public static final class dimen {
        private dimen() {
        }

        public static int fastscroll_default_thickness = 2131165724;

        public static int fastscroll_margin = 2131165725;

        public static int fastscroll_minimum_range = 2131165726;

        public static int item_touch_helper_max_drag_scroll_per_frame = 2131165734;

        public static int item_touch_helper_swipe_escape_max_velocity = 2131165735;

        public static int item_touch_helper_swipe_escape_velocity = 2131165736;
    }

    public static final class id {
        private id() {
        }

        public static int item_touch_helper_previous_elevation = 2131296571;

    }

    public static final class styleable {

        public static int[] RecyclerView = {
                16842948, 16842987, 16842993, 2130969014,
                2130969015, 2130969016, 2130969017, 2130969018,
                2130969168, 2130969476, 2130969543, 2130969612
        };

        public static int RecyclerView_android_clipToPadding = 1;

        public static int RecyclerView_android_descendantFocusability = 2;

        public static int RecyclerView_android_orientation = 0;

        public static int RecyclerView_fastScrollEnabled = 3;

        public static int RecyclerView_fastScrollHorizontalThumbDrawable = 4;

        public static int RecyclerView_fastScrollHorizontalTrackDrawable = 5;

        public static int RecyclerView_fastScrollVerticalThumbDrawable = 6;

        public static int RecyclerView_fastScrollVerticalTrackDrawable = 7;

        public static int RecyclerView_layoutManager = 8;

        public static int RecyclerView_reverseLayout = 9;

        public static int RecyclerView_spanCount = 10;

        public static int RecyclerView_stackFromEnd = 11;

        private styleable() {
        }
    }
}
