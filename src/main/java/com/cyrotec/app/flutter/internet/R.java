package com.cyrotec.app.flutter.internet;

public final class R {
    private R() {
    }

    public static final class style {
        private style() {
        }
    }

    public static final class string {
        private string() {
        }
    }

    public static final class raw {
        private raw() {
        }
    }

    public static final class layout {
        private layout() {
        }
    }

    public static final class integer {
        private integer() {
        }
    }

    public static final class id {
        private id() {
        }
    }

    public static final class drawable {
        private drawable() {
        }
    }

    public static final class dimen {
        private dimen() {
        }
    }

    public static final class color {
        private color() {
        }
    }

    public static final class attr {
        private attr() {
        }
    }

    public static final class anim {
        private anim() {
        }
    }

    public static final class styleable {
        public static final int[] AutofitTextView = {2130903560, 2130903607, 2130903687};
        public static final int[] BubbleImageView = {2130903168, 2130903169, 2130903170, 2130903171, 2130903172, 2130903173};
        public static final int[] BusinessUserTypeFilterView = {2130903345};
        public static final int[] BusinessUserTypesView = {2130903851};
        public static final int[] Capability = {2130903649, 2130903677};
        public static final int[] CircleImageView = {2130903115, 2130903116, 2130903118};
        public static final int[] ColorStateListItem = {16843173, 16843551, 2130903082};
        public static final int[] CommonEmptyView = {2130903311, 2130903312, 2130903313, 2130903314, 2130903315, 2130903316};
        public static final int[] CoordinatorLayout = {2130903447, 2130903703};
        public static final int[] CoordinatorLayout_Layout = {16842931, 2130903452, 2130903453, 2130903454, 2130903457, 2130903459, 2130903460};
        public static final int[] FilterItemView = {2130903343, 2130903344};
        public static final int[] FlowLayout = {16842927, 2130903279, 2130903347, 2130903348, 2130903349, 2130903350, 2130903351, 2130903352, 2130903353, 2130903354, 2130903395, 2130903441, 2130903472, 2130903585, 2130903849};
        public static final int[] FlowLayout_LayoutParams = {2130903458, 2130903461, 2130903464};
        public static final int FourButton[] = {2130903152, 2130903153, 2130903154, 2130903155, 2130903156, 2130903157, 2130903158, 2130903159, 2130903160, 2130903161, 2130903162, 2130903163, 2130903164, 2130903165, 2130903166, 2130903167, 2130903710};
        public static final int FontFamily[] = {2130903361, 2130903362, 2130903363, 2130903364, 2130903365, 2130903366, 2130903367};
        public static final int FontFamilyFont[] = {16844082, 16844083, 16844095, 16844143, 16844144, 2130903359, 2130903368, 2130903369, 2130903370, 2130903827};
        public static final int[] GradientColor = {16843165, 16843166, 16843169, 16843170, 16843171, 16843172, 16843265, 16843275, 16844048, 16844049, 16844050, 16844051};
        public static final int[] GradientColorItem = {16843173, 16844052};
        public static final int[] MaterialEditText = {2130903525, 2130903526, 2130903527, 2130903528, 2130903529, 2130903530, 2130903531, 2130903532, 2130903533, 2130903534, 2130903535, 2130903536, 2130903537, 2130903538, 2130903539, 2130903540, 2130903541, 2130903542, 2130903543, 2130903544, 2130903545, 2130903546, 2130903547, 2130903548, 2130903549, 2130903550, 2130903551, 2130903552, 2130903553, 2130903554, 2130903555};
        public static final int[] NewCategoryView = {2130903430, 2130903690};
        public static final int[] PagerSlidingTabStrip = {2130903289, 2130903291, 2130903419, 2130903420, 2130903616, 2130903617, 2130903618, 2130903619, 2130903620, 2130903621, 2130903622, 2130903623, 2130903624, 2130903625, 2130903626, 2130903627, 2130903669, 2130903678, 2130903735, 2130903753, 2130903845, 2130903846};
        public static final int[] Panel = {2130903085, 2130903237, 2130903257, 2130903380, 2130903473, 2130903584, 2130903606, 2130903859};
        public static final int[] ParallaxScroll = {2130903083, 2130903228, 2130903426, 2130903594, 2130903595};
        public static final int[] ParallaxScrollView = {2130903596};
        public static final int[] RecyclerView = {16842948, 16842987, 16842993, 2130903338, 2130903339, 2130903340, 2130903341, 2130903342, 2130903451, 2130903657, 2130903691, 2130903697};
        public static final int[] RoundCornerImageView = {2130903099, 2130903273, 2130903283};
        public static final int[] RoundProgressBar = {2130903511, 2130903514, 2130903579, 2130903580, 2130903659, 2130903660, 2130903661, 2130903709, 2130903785, 2130903790, 2130903792};
        public static final int square_imageview[] = {2130903106};
        public static final int[] SupplyAdRelatedFieldView = {2130903196, 2130903197, 2130903198, 2130903199, 2130903200, 2130903465, 2130903466, 2130903467, 2130903468, 2130903469};
        public static final int city_choose_view[] = {2130903433, 2130903848};
        public static final int[] SwipeListView = {2130903719, 2130903720, 2130903721, 2130903722, 2130903723, 2130903724, 2130903725, 2130903726, 2130903727, 2130903728, 2130903729, 2130903730};
        public static final int[] ThreeButton = {2130903135, 2130903136, 2130903137, 2130903138, 2130903139, 2130903140, 2130903141, 2130903142, 2130903143, 2130903144, 2130903145, 2130903146, 2130903147, 2130903148, 2130903149};
        public static final int[] TitleBar = {2130903040, 2130903185, 2130903712, 2130903812};
        public static final int[] category_view = {2130903281, 2130903317, 2130903376, 2130903377, 2130903378, 2130903379, 2130903432, 2130903446};
        public static final int[] upload_pic_view = {2130903075, 2130903521};
        private styleable() {
        }
    }
}
