package com.cyrotec.app.flutter.player;

public final class R {
    private R() {
    }

    public static final class attr {
        private attr() {
        }
    }

    public static final class color {
        private color() {
        }
    }

    public static final class dimen {
        private dimen() {
        }
    }

    public static final class drawable {
        private drawable() {
        }
    }

    public static final class id {
        private id() {
        }
    }

    public static final class integer {
        private integer() {
        }
    }

    public static final class layout {
        private layout() {
        }
    }

    public static final class string {
        private string() {
        }
    }

    public static final class style {
        private style() {
        }
    }

    public static final class styleable {
        public static final int[] Capability = {
                2130903649,
                2130903677
        };
        public static final int[] ColorStateListItem = {
                16843173,
                16843551,
                2130903082
        };
        public static final int[] FontFamily = {
                2130903361,
                2130903362,
                2130903363,
                2130903364,
                2130903365,
                2130903366,
                2130903367
        };
        public static final int[] FontFamilyFont = {
                16844082,
                16844083,
                16844095,
                16844143,
                16844144,
                2130903359,
                2130903368,
                2130903369,
                2130903370,
                2130903827
        };
        public static final int[] GradientColor = {
                16843165,
                16843166,
                16843169,
                16843170,
                16843171,
                16843172,
                16843265,
                16843275,
                16844048,
                16844049,
                16844050,
                16844051
        };
        public static final int[] GradientColorItem = {
                16843173,
                16844052
        };

        private styleable() {
        }
    }
}
