package com.zenteria.progressindicator;

public final class R {
    private R() {}

    public static final class color {
        public static final int black = 2131099701;
        public static final int circleProgressCompleteEndGradient = 2131099734;
        public static final int circleProgressCompleteStartGradient = 2131099735;
        public static final int circleProgressIncompleteEndGradient = 2131099736;
        public static final int circleProgressIncompleteStartGradient = 2131099737;
        public static final int coral_blue = 2131099810;
        public static final int dark_blue = 2131099815;
        public static final int light_gray = 2131099942;
        public static final int text_gray = 2131100687;
        public static final int white = 2131100703;

        private color() {}
    }

    public static final class dimen {
        public static final int circleProgressRadius = 2131166051;
        public static final int circleProgressThickness = 2131166052;
        public static final int curvedTextPadding = 2131166082;
        public static final int curvedTextRadius = 2131166083;
        public static final int curvedTextViewTextSize = 2131166084;

        private dimen() {}
    }

    public static final class drawable {
        public static final int cardinal_bird = 2131230896;
        public static final int circle_progress_background = 2131230916;
        public static final int circle_progress_foreground = 2131230917;

        private drawable() {}
    }

    public static final class id {
        public static final int activity_cardinal_bird = 2131361891;
        public static final int circle_progress_bar = 2131362218;
        public static final int compliance_curved_text = 2131362270;
        public static final int compliance_layout = 2131362271;
        public static final int compliance_observations = 2131362272;
        public static final int compliance_observed_compliance = 2131362273;
        public static final int compliance_percentage = 2131362274;
        public static final int compliance_total_count = 2131362275;

        private id() {}
    }

    public static final class layout {
        public static final int activity_main = 2131558500;

        private layout() {}
    }

    public static final class string {
        public static final int app_name = 2131951722;
        public static final int content_description = 2131951993;
        public static final int curved_text_value = 2131952046;
        public static final int home_screen_observations = 2131952460;
        public static final int home_screen_observed_compliance = 2131952461;
        public static final int percent_value = 2131952956;
        public static final int total_observations = 2131953444;

        private string() {}
    }

    public static final class style {
        public static final int AppTheme = 2132017166;

        private style() {}
    }
}
