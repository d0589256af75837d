package com.cyrotec.app.component;

/**
 * R class
 */
public final class R {

    /**
     * ignore
     */
    private R() {
    }

    /**
     * string
     */
    public static final class string {
        /**
         * ignore
         */
        private string() {
        }

    }

    /**
     * dimen
     */
    public static final class dimen {
        /**
         * ignore
         */
        private dimen() {
        }

    }

    /**
     * style
     */
    public static final class style {
        /**
         * ignore
         */
        private style() {
        }

    }

    /**
     * attr
     */
    public static final class attr {
        /**
         * ignore
         */
        private attr() {
        }

    }

    /**
     * color
     */
    public static final class color {
        /**
         * ignore
         */
        private color() {
        }

    }

    /**
     * layout
     */
    public static final class layout {
        /**
         * ignore
         */
        private layout() {
        }

    }

    /***
     * integer
     */
    public static final class integer {
        /**
         * ignore
         */
        private integer() {
        }

    }

    /***
     * id
     */
    public static final class id {
        /**
         * ignore
         */
        private id() {
        }

    }

    /***
     * drawable
     */
    public static final class drawable {
        /**
         * ignore
         */
        private drawable() {
        }

    }

    /**
     * styleable
     */
    public static final class styleable {

        public static final int[] ColorStateListItem = {16843173, 16843551, 2130903082};
        public static final int[] CoordinatorLayout = {2130903447, 2130903703};
        public static final int[] CoordinatorLayout_Layout = {
                16842931, 2130903452, 2130903453,
                2130903454, 2130903457,
                2130903459, 2130903460
        };
        public static final int[] FontFamily = {
                2130903361, 2130903362,
                2130903363, 2130903364,
                2130903365, 2130903366,
                2130903367
        };
        public static final int[] FontFamilyFont = {
                16844082, 16844083, 16844095, 16844143, 16844144, 2130903359, 2130903368,
                2130903369, 2130903370, 2130903827
        };
        public static final int[] GradientColor = {
                16843165, 16843166, 16843169, 16843170, 16843171, 16843172, 16843265, 16843275,
                16844048, 16844049, 16844050, 16844051
        };
        public static final int[] GradientColorItem = {16843173, 16844052};

        /**
         * ignore
         */
        private styleable() {
        }

    }

}
