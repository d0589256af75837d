package com.cyrotec.app.location;

public final class R {

    private R() {
    }

    public static final class anim {
        private anim() {
        }
    }

    public static final class attr {
        private attr() {
        }
    }

    public static final class bool {
        private bool() {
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

    public static final class raw {
        private raw() {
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
        public static final int[] ActionBar;
        public static final int[] ActionBarLayout;
        public static final int[] ActionMenuItemView;
        public static final int[] ActionMenuView;
        public static final int[] ActionMode;
        public static final int[] ActivityChooserView;
        public static final int[] AlertDialog;
        public static final int[] AnimatedStateListDrawableCompat;
        public static final int[] AnimatedStateListDrawableItem;
        public static final int[] AnimatedStateListDrawableTransition;
        public static final int[] AppCompatImageView;
        public static final int[] AppCompatSeekBar;
        public static final int[] AppCompatTextHelper;
        public static final int[] AppCompatTextView;
        public static final int[] AppCompatTheme;
        public static final int[] AutofitTextView;
        public static final int[] BubbleImageView;
        public static final int[] BusinessUserTypeFilterView;
        public static final int[] BusinessUserTypesView;
        public static final int[] ButtonBarLayout;
        public static final int[] CircleImageView;
        public static final int[] ColorStateListItem;
        public static final int[] CommonEmptyView;
        public static final int[] CompoundButton;
        public static final int[] CoordinatorLayout;
        public static final int[] CoordinatorLayout_Layout;
        public static final int[] DrawerArrowToggle;
        public static final int[] FilterItemView;
        public static final int[] FlowLayout;
        public static final int[] FlowLayout_LayoutParams;
        public static final int[] FontFamily;
        public static final int[] FontFamilyFont;
        public static final int[] FourButton;
        public static final int[] GradientColor;
        public static final int[] GradientColorItem;
        public static final int[] LinearLayoutCompat;
        public static final int[] LinearLayoutCompat_Layout;
        public static final int[] ListPopupWindow;
        public static final int[] MaterialEditText;
        public static final int[] MenuGroup;
        public static final int[] MenuItem;
        public static final int[] MenuView;
        public static final int[] NewCategoryView;
        public static final int[] PagerSlidingTabStrip;
        public static final int[] Panel;
        public static final int[] ParallaxScroll;
        public static final int[] ParallaxScrollView;
        public static final int[] PopupWindow;
        public static final int[] PopupWindowBackgroundState;
        public static final int[] RecycleListView;
        public static final int[] RecyclerView;
        public static final int[] RoundCornerImageView;
        public static final int[] RoundProgressBar;
        public static final int[] SearchView;
        public static final int[] Spinner;
        public static final int[] StateListDrawable;
        public static final int[] StateListDrawableItem;
        public static final int[] SupplyAdRelatedFieldView;
        public static final int[] SwipeListView;
        public static final int[] SwitchCompat;
        public static final int[] TextAppearance;
        public static final int[] ThreeButton;
        public static final int[] TitleBar;
        public static final int[] Toolbar;
        public static final int[] View;
        public static final int[] ViewBackgroundHelper;
        public static final int[] ViewStubCompat;
        public static final int[] category_view;
        public static final int[] city_choose_view;
        public static final int[] square_imageview;
        public static final int[] upload_pic_view;

        static {
            ActionBar = new int[]{2130903100, 2130903101, 2130903102, 2130903259, 2130903260, 2130903261, 2130903262,
                    2130903263, 2130903264, 2130903278, 2130903287, 2130903288, 2130903308, 2130903382, 2130903387,
                    2130903393, 2130903394, 2130903398, 2130903418, 2130903440, 2130903491, 2130903575, 2130903604,
                    2130903611, 2130903612, 2130903714, 2130903717, 2130903804, 2130903815};
            ActionBarLayout = new int[]{16842931};
            ActionMenuItemView = new int[]{16843071};
            ActionMenuView = new int[0];
            ActionMode = new int[]{2130903100, 2130903101, 2130903236, 2130903382, 2130903717, 2130903815};
            ActivityChooserView = new int[]{2130903323, 2130903425};
            AlertDialog = new int[]{16842994, 2130903181, 2130903182, 2130903478, 2130903479, 2130903563, 2130903683,
                    2130903684};
            AnimatedStateListDrawableCompat = new int[]{16843036, 16843156, 16843157, 16843158, 16843532, 16843533};
            AnimatedStateListDrawableItem = new int[]{16842960, 16843161};
            AnimatedStateListDrawableTransition = new int[]{16843161, 16843849, 16843850, 16843851};
            AppCompatImageView = new int[]{16843033, 2130903696, 2130903802, 2130903803};
            AppCompatSeekBar = new int[]{16843074, 2130903799, 2130903800, 2130903801};
            AppCompatTextHelper = new int[]{16842804, 16843117, 16843118, 16843119, 16843120, 16843666, 16843667};
            AppCompatTextView = new int[]{16842804, 2130903094, 2130903095, 2130903096, 2130903097, 2130903098,
                    2130903293, 2130903294, 2130903295, 2130903296, 2130903298, 2130903299, 2130903300, 2130903301,
                    2130903346, 2130903360, 2130903369, 2130903449, 2130903471, 2130903763, 2130903791};
            AppCompatTheme = new int[]{16842839, 16842926, 2130903041, 2130903042, 2130903043, 2130903044, 2130903045,
                    2130903046, 2130903047, 2130903048, 2130903049, 2130903050, 2130903051, 2130903052, 2130903053,
                    2130903055, 2130903056, 2130903057, 2130903058, 2130903059, 2130903060, 2130903061, 2130903062,
                    2130903063, 2130903064, 2130903065, 2130903066, 2130903067, 2130903068, 2130903069, 2130903070,
                    2130903071, 2130903074, 2130903076, 2130903077, 2130903078, 2130903079, 2130903090, 2130903119,
                    2130903174, 2130903175, 2130903176, 2130903177, 2130903178, 2130903183, 2130903184, 2130903201,
                    2130903206, 2130903243, 2130903244, 2130903245, 2130903246, 2130903247, 2130903248, 2130903249,
                    2130903250, 2130903251, 2130903253, 2130903271, 2130903284, 2130903285, 2130903286, 2130903290,
                    2130903292, 2130903303, 2130903304, 2130903305, 2130903306, 2130903307, 2130903393, 2130903417,
                    2130903474, 2130903475, 2130903476, 2130903477, 2130903480, 2130903481, 2130903482, 2130903483,
                    2130903484, 2130903485, 2130903486, 2130903487, 2130903488, 2130903591, 2130903592, 2130903593,
                    2130903603, 2130903605, 2130903650, 2130903652, 2130903653, 2130903654, 2130903672, 2130903673,
                    2130903675, 2130903676, 2130903693, 2130903694, 2130903733, 2130903774, 2130903775, 2130903776,
                    2130903777, 2130903779, 2130903780, 2130903781, 2130903782, 2130903786, 2130903787, 2130903817,
                    2130903818, 2130903819, 2130903820, 2130903850, 2130903860, 2130903861, 2130903862, 2130903863,
                    2130903864, 2130903865, 2130903866, 2130903867, 2130903868, 2130903869};
            AutofitTextView = new int[]{2130903560, 2130903607, 2130903687};
            BubbleImageView = new int[]{2130903168, 2130903169, 2130903170, 2130903171, 2130903172, 2130903173};
            BusinessUserTypeFilterView = new int[]{2130903345};
            BusinessUserTypesView = new int[]{2130903851};
            ButtonBarLayout = new int[]{2130903081};
            CircleImageView = new int[]{2130903115, 2130903116, 2130903118};
            ColorStateListItem = new int[]{16843173, 16843551, 2130903082};
            CommonEmptyView = new int[]{2130903311, 2130903312, 2130903313, 2130903314, 2130903315, 2130903316};
            CompoundButton = new int[]{16843015, 2130903179, 2130903186, 2130903187};
            CoordinatorLayout = new int[]{2130903447, 2130903703};
            CoordinatorLayout_Layout = new int[]{16842931, 2130903452, 2130903453, 2130903454, 2130903457, 2130903459,
                    2130903460};
            DrawerArrowToggle = new int[]{2130903088, 2130903089, 2130903105, 2130903242, 2130903297, 2130903372,
                    2130903692, 2130903795};
            FilterItemView = new int[]{2130903343, 2130903344};
            FlowLayout = new int[]{16842927, 2130903279, 2130903347, 2130903348, 2130903349, 2130903350, 2130903351,
                    2130903352, 2130903353, 2130903354, 2130903395, 2130903441, 2130903472, 2130903585, 2130903849};
            FlowLayout_LayoutParams = new int[]{2130903458, 2130903461, 2130903464};
            FontFamily = new int[]{2130903361, 2130903362, 2130903363, 2130903364, 2130903365, 2130903366, 2130903367};
            FontFamilyFont = new int[]{16844082, 16844083, 16844095, 16844143, 16844144, 2130903359, 2130903368,
                    2130903369, 2130903370, 2130903827};
            FourButton = new int[]{2130903152, 2130903153, 2130903154, 2130903155, 2130903156, 2130903157, 2130903158,
                    2130903159, 2130903160, 2130903161, 2130903162, 2130903163, 2130903164, 2130903165, 2130903166,
                    2130903167, 2130903710};
            GradientColor = new int[]{16843165, 16843166, 16843169, 16843170, 16843171, 16843172, 16843265, 16843275,
                    16844048, 16844049, 16844050, 16844051};
            GradientColorItem = new int[]{16843173, 16844052};
            LinearLayoutCompat = new int[]{16842927, 16842948, 16843046, 16843047, 16843048, 2130903288, 2130903291,
                    2130903523, 2130903680};
            LinearLayoutCompat_Layout = new int[]{16842931, 16842996, 16842997, 16843137};
            ListPopupWindow = new int[]{16843436, 16843437};
            MaterialEditText = new int[]{2130903525, 2130903526, 2130903527, 2130903528, 2130903529, 2130903530,
                    2130903531, 2130903532, 2130903533, 2130903534, 2130903535, 2130903536, 2130903537, 2130903538,
                    2130903539, 2130903540, 2130903541, 2130903542, 2130903543, 2130903544, 2130903545, 2130903546,
                    2130903547, 2130903548, 2130903549, 2130903550, 2130903551, 2130903552, 2130903553, 2130903554,
                    2130903555};
            MenuGroup = new int[]{16842766, 16842960, 16843156, 16843230, 16843231, 16843232};
            MenuItem = new int[]{16842754, 16842766, 16842960, 16843014, 16843156, 16843230, 16843231, 16843233,
                    16843234, 16843235, 16843236, 16843237, 16843375, 2130903054, 2130903072, 2130903073, 2130903084,
                    2130903258, 2130903404, 2130903405, 2130903581, 2130903679, 2130903821};
            MenuView = new int[]{16842926, 16843052, 16843053, 16843054, 16843055, 16843056, 16843057, 2130903609,
                    2130903711};
            NewCategoryView = new int[]{2130903430, 2130903690};
            PagerSlidingTabStrip = new int[]{2130903289, 2130903291, 2130903419, 2130903420, 2130903616, 2130903617,
                    2130903618, 2130903619, 2130903620, 2130903621, 2130903622, 2130903623, 2130903624, 2130903625,
                    2130903626, 2130903627, 2130903669, 2130903678, 2130903735, 2130903753, 2130903845, 2130903846};
            Panel = new int[]{2130903085, 2130903237, 2130903257, 2130903380, 2130903473, 2130903584, 2130903606,
                    2130903859};
            ParallaxScroll = new int[]{2130903083, 2130903228, 2130903426, 2130903594, 2130903595};
            ParallaxScrollView = new int[]{2130903596};
            PopupWindow = new int[]{16843126, 16843465, 2130903586};
            PopupWindowBackgroundState = new int[]{2130903698};
            RecycleListView = new int[]{2130903587, 2130903590};
            RecyclerView = new int[]{16842948, 16842987, 16842993, 2130903338, 2130903339, 2130903340, 2130903341,
                    2130903342, 2130903451, 2130903657, 2130903691, 2130903697};
            RoundCornerImageView = new int[]{2130903099, 2130903273, 2130903283};
            RoundProgressBar = new int[]{2130903511, 2130903514, 2130903579, 2130903580, 2130903659, 2130903660,
                    2130903661, 2130903709, 2130903785, 2130903790, 2130903792};
            SearchView = new int[]{16842970, 16843039, 16843296, 16843364, 2130903229, 2130903254, 2130903280,
                    2130903375, 2130903406, 2130903450, 2130903647, 2130903648, 2130903670, 2130903671, 2130903713,
                    2130903718, 2130903852};
            Spinner = new int[]{16842930, 16843126, 16843131, 16843362, 2130903604};
            StateListDrawable = new int[]{16843036, 16843156, 16843157, 16843158, 16843532, 16843533};
            StateListDrawableItem = new int[]{16843161};
            SupplyAdRelatedFieldView = new int[]{2130903196, 2130903197, 2130903198, 2130903199, 2130903200, 2130903465,
                    2130903466, 2130903467, 2130903468, 2130903469};
            SwipeListView = new int[]{2130903719, 2130903720, 2130903721, 2130903722, 2130903723, 2130903724,
                    2130903725, 2130903726, 2130903727, 2130903728, 2130903729, 2130903730};
            SwitchCompat = new int[]{16843044, 16843045, 16843074, 2130903682, 2130903695, 2130903731, 2130903732,
                    2130903734, 2130903796, 2130903797, 2130903798, 2130903824, 2130903825, 2130903826};
            TextAppearance = new int[]{16842901, 16842902, 16842903, 16842904, 16842906, 16842907, 16843105, 16843106,
                    16843107, 16843108, 16843692, 16844165, 2130903360, 2130903369, 2130903763, 2130903791};
            ThreeButton = new int[]{2130903135, 2130903136, 2130903137, 2130903138, 2130903139, 2130903140, 2130903141,
                    2130903142, 2130903143, 2130903144, 2130903145, 2130903146, 2130903147, 2130903148, 2130903149};
            TitleBar = new int[]{2130903040, 2130903185, 2130903712, 2130903812};
            Toolbar = new int[]{16842927, 16843072, 2130903180, 2130903238, 2130903239, 2130903259, 2130903260,
                    2130903261, 2130903262, 2130903263, 2130903264, 2130903491, 2130903492, 2130903516, 2130903524,
                    2130903573, 2130903574, 2130903604, 2130903714, 2130903715, 2130903716, 2130903804, 2130903806,
                    2130903807, 2130903808, 2130903809, 2130903810, 2130903811, 2130903813, 2130903814};
            View = new int[]{16842752, 16842970, 2130903588, 2130903589, 2130903794};
            ViewBackgroundHelper = new int[]{16842964, 2130903103, 2130903104};
            ViewStubCompat = new int[]{16842960, 16842994, 16842995};
            category_view = new int[]{2130903281, 2130903317, 2130903376, 2130903377, 2130903378, 2130903379,
                    2130903432, 2130903446};
            city_choose_view = new int[]{2130903433, 2130903848};
            square_imageview = new int[]{2130903106};
            upload_pic_view = new int[]{2130903075, 2130903521};
        }

        private styleable() {
        }
    }
}
