/*
 * Holds a fixed table of int data as shared static state: 325 index fields whose assigned values
 * lie between 1 and 64, and 130 int arrays whose elements fall in two bands, 16842752 to 16844359
 * and 2130968579 to 2130970147. No method computes anything. A chain of static initializer blocks
 * writes each value once, and the JVM runs those blocks top to bottom the first time the class is
 * initialized. Every field is public, static and not final, so other code reads the values
 * directly at run time and can also replace or change them afterwards.
 */
package unnamed;

/**
 * Declared abstract and given only static members, so no instance is needed to reach any value.
 * The abstract modifier stops direct construction with new, while the implicit constructor still
 * allows a subclass. All state belongs to the class itself and is shared by every reader in the
 * same class loader.
 */
public abstract class ResourceIds2
{
    /**
     * Index fields begin here. As assigned in the first static block, the fields ending in 0 from
     * indexA0 to indexZ0 take 10, 11, 12 and onward, one more per letter, ending at 35; indexa1
     * then holds 36. None of these fields is final, so they are not compile-time constants: a
     * reader in another class fetches the current value at run time, and that first read triggers
     * this class's initialization.
     */
    public static int indexA0;
    /**
     * indexA3, indexB3 and indexC3 get 7, 8 and 9, while indexF3 through indexK3 get 1 through 6
     * and indexL3 and indexM3 get 10 and 11. The values of the fields ending in 3 therefore do not
     * follow the alphabetical order of their names.
     */
    public static int indexA3;
    public static int indexA5;
    /**
     * The fields ending in 6 run from indexA6 = 11 to indexZ6 = 36, each exactly one above the
     * field ending in 0 for the same letter. So indexA6 equals indexB0 at 11, and indexY6 equals
     * indexZ0 at 35.
     */
    public static int indexA6;
    public static int indexB0;
    public static int indexB3;
    /**
     * No static block in this class assigns indexB4, so after initialization it holds the Java
     * default 0, a value that no assigned index field shares, since the smallest assigned value is
     * 1.
     */
    public static int indexB4;
    public static int indexB5;
    public static int indexB6;
    /**
     * indexB7 is likewise never assigned and reads 0. Among the capital-letter fields ending in 7,
     * the assigned ones are indexC7 = 1 and indexD7 = 2.
     */
    public static int indexB7;
    public static int indexC0;
    public static int indexC3;
    public static int indexC5;
    public static int indexC6;
    public static int indexC7;
    /**
     * indexD gets no assignment here and stays 0, unlike indexE through indexJ, which are set to 1
     * through 6 in letter order.
     */
    public static int indexD;
    public static int indexD0;
    public static int indexD5;
    public static int indexD6;
    public static int indexD7;
    public static int indexE;
    public static int indexE0;
    /**
     * indexE2 and indexE3 are not assigned by any static block and keep 0. The fields ending in 2
     * that are set begin with indexF2 = 1, indexG2 = 2 and indexH2 = 3.
     */
    public static int indexE2;
    public static int indexE3;
    public static int indexE5;
    public static int indexE6;
    public static int indexF;
    public static int indexF0;
    /**
     * indexF2 and indexF3 are both 1, and indexG2, indexG3 and indexH2, indexH3 pair up the same
     * way at 2 and 3. Different names can therefore yield one number.
     */
    public static int indexF2;
    public static int indexF3;
    public static int indexF5;
    public static int indexF6;
    public static int indexG;
    public static int indexG0;
    public static int indexG2;
    public static int indexG3;
    public static int indexG5;
    public static int indexG6;
    public static int indexH;
    public static int indexH0;
    public static int indexH2;
    public static int indexH3;
    /**
     * indexH4 keeps the default 0 because no initializer here writes it.
     */
    public static int indexH4;
    public static int indexH5;
    public static int indexH6;
    public static int indexI;
    public static int indexI0;
    public static int indexI3;
    public static int indexI5;
    public static int indexI6;
    public static int indexJ;
    public static int indexJ0;
    public static int indexJ3;
    public static int indexJ5;
    public static int indexJ6;
    public static int indexK0;
    /**
     * indexK2 is never assigned in this class and stays 0.
     */
    public static int indexK2;
    public static int indexK3;
    /**
     * indexK4 is also left at 0 by the static blocks.
     */
    public static int indexK4;
    public static int indexK5;
    public static int indexK6;
    /**
     * The single-letter fields indexL through indexS take 1 through 8 in letter order. indexS is 8
     * because S is seven letters after L, and 1 + 7 = 8.
     */
    public static int indexL;
    public static int indexL0;
    public static int indexL3;
    /**
     * indexL4 through indexT4 run 1 through 9 in letter order. A second run restarts at indexW4 =
     * 1 and goes up to indexZ4 = 4, so the value 1 appears under both indexL4 and indexW4.
     */
    public static int indexL4;
    public static int indexL5;
    public static int indexL6;
    public static int indexM;
    public static int indexM0;
    /**
     * indexM1 and indexM2 receive no value in any static block and remain 0.
     */
    public static int indexM1;
    public static int indexM2;
    public static int indexM3;
    public static int indexM4;
    public static int indexM5;
    public static int indexM6;
    public static int indexN;
    public static int indexN0;
    /**
     * indexN1 and indexQ1 are both 1. From indexQ1, the fields ending in 1 rise by one per letter
     * up to indexZ1 = 10; for example, indexU1 is 5, four letters after Q.
     */
    public static int indexN1;
    /**
     * From indexN2 = 1, the fields ending in 2 rise one per letter up to indexZ2 = 13. indexT2 is
     * 7, since T is six letters after N and 1 + 6 = 7.
     */
    public static int indexN2;
    public static int indexN4;
    public static int indexN5;
    public static int indexN6;
    public static int indexO;
    public static int indexO0;
    public static int indexO2;
    /**
     * indexO3 is not assigned and reads 0.
     */
    public static int indexO3;
    public static int indexO4;
    public static int indexO5;
    public static int indexO6;
    public static int indexP;
    public static int indexP0;
    /**
     * indexP1 is not assigned and reads 0, although its neighbours indexP2 and indexP3 are set to
     * 3 and 1.
     */
    public static int indexP1;
    public static int indexP2;
    /**
     * indexP3, indexS3, indexV3 and indexY3 all hold 1, and indexZ3 holds 2.
     */
    public static int indexP3;
    public static int indexP4;
    public static int indexP5;
    public static int indexP6;
    public static int indexQ;
    public static int indexQ0;
    public static int indexQ1;
    public static int indexQ2;
    public static int indexQ4;
    public static int indexQ5;
    public static int indexQ6;
    public static int indexR;
    public static int indexR0;
    public static int indexR1;
    public static int indexR2;
    /**
     * indexR3 has no assignment and stays 0.
     */
    public static int indexR3;
    public static int indexR4;
    public static int indexR5;
    public static int indexR6;
    public static int indexS;
    public static int indexS0;
    public static int indexS1;
    public static int indexS2;
    public static int indexS3;
    public static int indexS4;
    public static int indexS5;
    public static int indexS6;
    public static int indexT0;
    public static int indexT1;
    public static int indexT2;
    public static int indexT4;
    public static int indexT5;
    public static int indexT6;
    public static int indexU0;
    public static int indexU1;
    public static int indexU2;
    /**
     * indexU3 has no assignment and stays 0.
     */
    public static int indexU3;
    public static int indexU5;
    public static int indexU6;
    public static int indexV0;
    public static int indexV1;
    public static int indexV2;
    public static int indexV3;
    /**
     * indexV4 is left at its default of 0.
     */
    public static int indexV4;
    public static int indexV5;
    public static int indexV6;
    /**
     * indexW, unlike indexX, indexY and indexZ, is not given a value and stays 0.
     */
    public static int indexW;
    public static int indexW0;
    public static int indexW1;
    public static int indexW2;
    public static int indexW4;
    public static int indexW5;
    public static int indexW6;
    /**
     * indexX, indexY and indexZ take 1, 2 and 3, and the count carries on into the lowercase
     * fields ending in 0. indexa0 is 4, and the values go up to indexm0 = 16, since m is twelve
     * letters after a and 4 + 12 = 16.
     */
    public static int indexX;
    public static int indexX0;
    public static int indexX1;
    public static int indexX2;
    /**
     * indexX3 is not assigned and reads 0.
     */
    public static int indexX3;
    public static int indexX4;
    public static int indexX5;
    public static int indexX6;
    public static int indexY;
    public static int indexY0;
    public static int indexY1;
    public static int indexY2;
    public static int indexY3;
    public static int indexY4;
    public static int indexY6;
    public static int indexZ;
    public static int indexZ0;
    public static int indexZ1;
    public static int indexZ2;
    public static int indexZ3;
    public static int indexZ4;
    /**
     * indexZ5 is not assigned and reads 0, even though indexW5 and indexX5 hold 24 and 25.
     */
    public static int indexZ5;
    public static int indexZ6;
    public static int indexa0;
    public static int indexa1;
    public static int indexa2;
    public static int indexa3;
    public static int indexa5;
    public static int indexa6;
    /**
     * indexa7 = 37 opens the lowercase fields ending in 7. They rise by one per letter to indexr7
     * = 54, then jump to indexs7 = 57 and continue to indexz7 = 64. No field in this class is
     * assigned 55 or 56.
     */
    public static int indexa7;
    public static int indexb0;
    public static int indexb1;
    public static int indexb2;
    public static int indexb3;
    /**
     * indexb4 receives no value from the static blocks and stays 0.
     */
    public static int indexb4;
    public static int indexb5;
    public static int indexb6;
    public static int indexb7;
    public static int indexc0;
    /**
     * indexc1 is 39, the same as indexc7, while indexb1 is 37 and indexd1 is 40. Among the fields
     * ending in 1, none holds 38; only indexb7 does.
     */
    public static int indexc1;
    public static int indexc2;
    public static int indexc3;
    /**
     * The lowercase fields ending in 4 that are assigned hold only 1 or 2: indexc4 and indexh4 are
     * 1, and indexd4 and indexi4 are 2.
     */
    public static int indexc4;
    public static int indexc5;
    public static int indexc6;
    public static int indexc7;
    /**
     * indexa3, indexb3 and indexc3 hold 14, 15 and 16, after which indexd3 is 19 and indexe3 is
     * 20.
     */
    public static int indexd0;
    public static int indexd1;
    public static int indexd2;
    public static int indexd3;
    public static int indexd4;
    public static int indexd5;
    public static int indexd6;
    public static int indexd7;
    public static int indexe0;
    public static int indexe1;
    public static int indexe3;
    public static int indexe6;
    public static int indexe7;
    public static int indexf0;
    /**
     * indexf2 is not assigned by any static block and reads 0.
     */
    public static int indexf2;
    public static int indexf6;
    public static int indexf7;
    public static int indexg0;
    /**
     * indexg1, indexg3 and indexg4 are none of them assigned, so all three read 0 once the class
     * is initialized.
     */
    public static int indexg1;
    public static int indexg3;
    public static int indexg4;
    public static int indexg6;
    public static int indexg7;
    public static int indexh0;
    public static int indexh1;
    /**
     * indexh2 is left at 0, while indexh1, indexh3 and indexh4 are all set to 1.
     */
    public static int indexh2;
    public static int indexh3;
    public static int indexh4;
    /**
     * indexh5 is not assigned and reads 0.
     */
    public static int indexh5;
    public static int indexh6;
    public static int indexh7;
    public static int indexi0;
    /**
     * Among the fields for i, indexi2 and indexi5 are both 1, and indexi1, indexi3 and indexi4 are
     * all 2. Several names therefore resolve to the same number.
     */
    public static int indexi1;
    public static int indexi2;
    public static int indexi3;
    public static int indexi4;
    public static int indexi5;
    public static int indexi6;
    public static int indexi7;
    public static int indexj0;
    public static int indexj1;
    public static int indexj5;
    public static int indexj6;
    public static int indexj7;
    public static int indexk0;
    public static int indexk1;
    public static int indexk3;
    public static int indexk5;
    public static int indexk6;
    public static int indexk7;
    /**
     * indexl is not assigned and reads 0.
     */
    public static int indexl;
    public static int indexl0;
    public static int indexl1;
    public static int indexl3;
    public static int indexl5;
    public static int indexl6;
    public static int indexl7;
    /**
     * indexm through indexs take 1 through 7 in letter order (indexq is 5, four letters after m),
     * and indexw restarts the count at 1.
     */
    public static int indexm;
    public static int indexm0;
    public static int indexm1;
    /**
     * indexm2 is not assigned and reads 0.
     */
    public static int indexm2;
    public static int indexm3;
    public static int indexm5;
    public static int indexm7;
    public static int indexn;
    public static int indexn2;
    public static int indexn3;
    public static int indexn5;
    /**
     * indexn6 is not assigned and reads 0, unlike the lowercase fields ending in 6 from indexa6 =
     * 1 to indexe6 = 5.
     */
    public static int indexn6;
    public static int indexn7;
    public static int indexo;
    /**
     * indexo1 has no assignment and stays 0.
     */
    public static int indexo1;
    public static int indexo2;
    public static int indexo3;
    public static int indexo5;
    public static int indexo7;
    public static int indexp;
    public static int indexp0;
    public static int indexp1;
    public static int indexp3;
    /**
     * indexp6 has no assignment and stays 0.
     */
    public static int indexp6;
    public static int indexp7;
    public static int indexq;
    public static int indexq1;
    public static int indexq3;
    public static int indexq6;
    public static int indexq7;
    public static int indexr;
    /**
     * indexr0 receives no value and stays 0, between indexp0 = 3 and indexs0 = 1.
     */
    public static int indexr0;
    public static int indexr3;
    public static int indexr6;
    public static int indexr7;
    public static int indexs;
    public static int indexs0;
    /**
     * indexs1 receives no value and stays 0.
     */
    public static int indexs1;
    public static int indexs6;
    public static int indexs7;
    public static int indext0;
    public static int indext1;
    /**
     * indext3 is not assigned and reads 0. The assigned lowercase fields ending in 3 after it run
     * from indexu3 = 1 to indexz3 = 6.
     */
    public static int indext3;
    public static int indext6;
    public static int indext7;
    public static int indexu0;
    public static int indexu3;
    public static int indexu6;
    public static int indexu7;
    /**
     * indexv and indexv1 are both left unassigned and read 0.
     */
    public static int indexv;
    public static int indexv0;
    public static int indexv1;
    public static int indexv3;
    public static int indexv6;
    public static int indexv7;
    public static int indexw;
    public static int indexw0;
    public static int indexw1;
    /**
     * indexw3, indexx3, indexy3 and indexz3 hold 3, 4, 5 and 6, continuing from indexu3 = 1 and
     * indexv3 = 2.
     */
    public static int indexw3;
    public static int indexw6;
    public static int indexw7;
    public static int indexx0;
    public static int indexx1;
    public static int indexx3;
    public static int indexx6;
    public static int indexx7;
    public static int indexy0;
    public static int indexy3;
    public static int indexy5;
    public static int indexy6;
    public static int indexy7;
    public static int indexz0;
    public static int indexz3;
    public static int indexz5;
    public static int indexz6;
    /**
     * indexz7 = 64 is the largest value any index field receives, and 1 is the smallest assigned
     * value.
     */
    public static int indexz7;
    
    /**
     * Array fields begin here. Each is given its own array object in a static block. In every
     * array as written, the values rise from first to last, so entries from the 16842752 to
     * 16844359 band always come before those from the 2130968579 to 2130970147 band. This array
     * holds 29 elements. Because each field exposes the array itself, writing an element through
     * it changes what every other reader of that field sees.
     */
    public static int[] styleableMain;
    /**
     * Holds the single element 16842931, which is also the first element of styleableAutoComplete
     * and styleableSpinner. The three fields still point at separate arrays, so changing one
     * leaves the others as they are.
     */
    public static int[] attrAndroidDrawable;
    /**
     * Its single element 16843071 also appears in styleableRecyclerView, styleableActionBar,
     * styleableActivity, styleableActionMode, styleableDialogButtons and styleableXmlOptions.
     */
    public static int[] attrAndroidMaxHeight;
    /**
     * Set to a zero-length array rather than left null. A loop over it runs no iterations, and
     * reading its length gives 0 instead of throwing a NullPointerException.
     */
    public static int[] emptyIdList;
    /**
     * Six elements, five of which (all but 2130968866) also appear in styleableMain.
     */
    public static int[] styleableCompoundButton;
    public static int[] styleableDrawerArrow;
    /**
     * Eight elements, of which only the first, 16842994, comes from the smaller band. That value
     * is also the second element of styleableUnitView and of styleableDialogSpacing.
     */
    public static int[] styleableFontFamily;
    /**
     * Its six values are identical, in the same order, to those of styleablePanelLayout, but the
     * two fields hold separate array objects, so an element written in one does not show up in the
     * other.
     */
    public static int[] styleableGradient;
    /**
     * 16843161 is shared by this array (second slot), styleableMenuItem (first slot) and
     * styleableQuickView (its only slot).
     */
    public static int[] styleableLinearLayout;
    public static int[] styleableMenuItem;
    /**
     * Eight elements. Its first value, 16842964, is also the first value of styleableWebView,
     * styleableTooltip and styleableDialogHeader.
     */
    public static int[] styleableSearchView;
    public static int[] styleableTextAppearance;
    public static int[] styleableToolbarSpacing;
    public static int[] styleableViewGroup;
    public static int[] styleableViewStub;
    /**
     * Seven elements. Its first value, 16842804, also leads styleableTheme, styleableCardView,
     * styleableIconView, styleableZoneView and styleableDialogButtons.
     */
    public static int[] styleableMarginLayout;
    /**
     * 22 elements. Its last four, 2130969150, 2130969160, 2130969994 and 2130970028, are also the
     * last four of styleableWidgetFrame.
     */
    public static int[] styleableTheme;
    /**
     * 127 elements: two from the smaller band, 16842839 and 16842926, followed by 125 from the
     * larger band, starting with a nearly unbroken run from 2130968579 to 2130968611.
     */
    public static int[] styleableAttributes;
    /**
     * Seven elements, all from the larger band.
     */
    public static int[] styleableAppBar;
    /**
     * Nine elements. 16843065 is its only value from the smaller band.
     */
    public static int[] styleableCollapsingToolbar;
    /**
     * Eleven elements. 2130969723, 2130969725 and 2130969726 here also occur in styleableTabLayout
     * and styleableNumberPicker.
     */
    public static int[] styleableSwitch;
    public static int[] styleableSnackBar;
    /**
     * 18 elements. All four values of styleableNumberPicker appear in it, in the same relative
     * order.
     */
    public static int[] styleableTabLayout;
    public static int[] styleableTextInputLayout;
    /**
     * 13 elements. Its five values from 2130968918 to 2130968924 all occur in styleableJoinedList,
     * which also includes 2130968920 and 2130968923.
     */
    public static int[] styleableRecyclerView;
    /**
     * 42 elements, seven from the smaller band and 35 from the larger one.
     */
    public static int[] styleableCardView;
    /**
     * Seven elements. 2130969849 and 2130969888 here are also the second and third elements of
     * styleableWindowPanel.
     */
    public static int[] styleableChipGroup;
    public static int[] styleableFloatingButton;
    public static int[] styleableNavigationView;
    public static int[] styleableBottomSheet;
    /**
     * Twenty elements, all from the larger band. Its value 2130970061 also occurs in styleableMain
     * and styleableDialogTitle.
     */
    public static int[] styleableCoordinator;
    public static int[] styleableProgressBar;
    public static int[] styleableSeekBar;
    /**
     * Four elements. 2130968726 here is also the first element of styleableExpandableList and
     * styleableFlowLayout.
     */
    public static int[] styleableRatingBar;
    /**
     * More than a hundred elements. Its unbroken run from 2130969457 to 2130969502 also appears in
     * styleableActivity. styleableSearchBar has the same run without 2130969491, and
     * styleableActionMode has it without 2130969475 and 2130969498.
     */
    public static int[] styleableActionBar;
    /**
     * Shares most of styleableActionBar's values but adds others, such as the consecutive
     * smaller-band values 16842965 to 16842969, which styleableActionBar does not hold.
     */
    public static int[] styleableActivity;
    public static int[] styleableAnimatedView;
    /**
     * Contains 16843189 and 16843190, which neither styleableActionBar nor styleableActivity
     * holds.
     */
    public static int[] styleableActionMode;
    public static int[] styleableAlertDialog;
    public static int[] styleableAutoComplete;
    /**
     * Eleven elements. The run 2130968997 to 2130969006 skips 2130969003, which appears in
     * styleableMain instead.
     */
    public static int[] styleableCalendarView;
    public static int[] styleableCheckBox;
    public static int[] styleableChronometer;
    public static int[] styleableCompound;
    /**
     * 17 elements. The pair 2130969852 and 2130969855 near its end recurs in many arrays in this
     * class.
     */
    public static int[] styleableDatePicker;
    /**
     * Its single value, 2130968681, is also the first of the two values in styleableCompound.
     */
    public static int[] styleableFragment;
    public static int[] styleableGridLayout;
    public static int[] styleableImageFilter;
    public static int[] styleableImageView;
    public static int[] styleableInputMethod;
    /**
     * Twelve elements, all from the smaller band.
     */
    public static int[] styleableLayoutParams;
    public static int[] styleableListView;
    public static int[] styleableMenuView;
    public static int[] styleableNumberPicker;
    /**
     * 19 elements. The run 16843551 to 16843560 is also found in styleableActionBar,
     * styleableActionMode and styleableDialogContent (the last one without 16843551).
     */
    public static int[] styleableOverlay;
    /**
     * 21 elements. The first 16 match styleableRadioGroup value for value; the tails differ, this
     * one ending with 2130970129 to 2130970133 and that one with 2130970128 to 2130970132.
     */
    public static int[] styleablePopupWindow;
    /**
     * Twelve elements, all from the larger band, sharing 2130968996, 2130969165, 2130969666 and
     * 2130970098 with styleableOverlay.
     */
    public static int[] styleableProgressIndicator;
    public static int[] styleableRadioGroup;
    public static int[] styleableScrollView;
    /**
     * Over seventy elements. Most of them repeat styleableActionBar values, and it adds four
     * larger-band values at the end, from 2130969614 to 2130969632.
     */
    public static int[] styleableSearchBar;
    /**
     * Nine elements. Its second value, 16842948, is the first value of styleableActionBar,
     * styleableActivity, styleableActionMode, styleableSearchBar and styleableEditText.
     */
    public static int[] styleableSlidingPane;
    public static int[] styleableSpinner;
    public static int[] styleableSwitchCompat;
    /**
     * Two consecutive values, 16843436 and 16843437.
     */
    public static int[] resourceIdsC2;
    /**
     * Four consecutive values, from 2130968663 to 2130968666.
     */
    public static int[] resourceIdsD2;
    public static int[] styleableToolbarItems;
    /**
     * Its single value, 16843296, also appears in styleableHeaderGrid.
     */
    public static int[] resourceIdsJ2;
    /**
     * 21 elements. The four values from 16843191 to 16843194 are also the first four elements of
     * styleableBorderLayout.
     */
    public static int[] styleableWebView;
    public static int[] styleableWindowPanel;
    /**
     * Ten elements. Its last element, 2130970147, is the largest value held by any array in this
     * class.
     */
    public static int[] styleableWindowFeatures;
    public static int[] styleableBorderLayout;
    /**
     * Twelve elements. Its last two, 2130969934 and 2130969935, are also the last two of
     * styleableWebView and styleableJoinedList.
     */
    public static int[] styleableDrawerLayout;
    /**
     * Holds the same two values as styleableFlowLayout, in a separate array. 2130970112 here is
     * also the only value in styleableTextSwitcher.
     */
    public static int[] styleableExpandableList;
    public static int[] styleableFlowLayout;
    /**
     * The pair 2130969852 and 2130969855 held here recurs in styleableCardView,
     * styleableTabLayout, styleableDatePicker, styleableWebView, styleableDrawerLayout,
     * styleableTooltip, styleableJoinedList and styleableXmlOptions.
     */
    public static int[] styleableGuideline;
    /**
     * Differs from styleableIconView only in its first element, 16843958 here against 16842804
     * there, and shares the values 16844159 and 2130969535 with it.
     */
    public static int[] styleableHeaderView;
    public static int[] styleableIconView;
    public static int[] styleableKeyboardView;
    public static int[] styleableLabelView;
    /**
     * Six elements from the smaller band. Five of them also appear in styleableMaterialButton, but
     * 16843232 does not.
     */
    public static int[] styleableMaterialCalendar;
    /**
     * 23 elements, 13 from the smaller band and 10 from the larger one.
     */
    public static int[] styleableMaterialButton;
    /**
     * Nine elements. The consecutive values 16843052 to 16843057 sit between one smaller-band
     * value and two larger-band ones.
     */
    public static int[] styleableNavigationMenu;
    public static int[] styleableOnboarding;
    /**
     * Ten elements, all from the larger band. 2130969791, 2130969792 and 2130969793 also appear in
     * styleableActionBar.
     */
    public static int[] styleablePagerTabs;
    public static int[] styleableQuickAction;
    public static int[] styleableRadialMenu;
    /**
     * Its second value, 2130969449, also appears in styleableDialogMessage.
     */
    public static int[] styleableSliderView;
    public static int[] styleableStepper;
    /**
     * Eleven elements. Six of them (2130969066, 2130969248, 2130969253, 2130969254, 2130969271,
     * 2130969623) also occur in styleableTooltip.
     */
    public static int[] styleableSwipeRefresh;
    public static int[] styleableTagView;
    /**
     * 23 elements, three from the smaller band and 20 from the larger one.
     */
    public static int[] styleableTooltip;
    public static int[] styleableUnderline;
    /**
     * 19 elements, all from the larger band, ending with the run 2130970081 to 2130970083.
     */
    public static int[] styleableVectorDrawable;
    public static int[] styleableWizard;
    public static int[] styleableZoomView;
    /**
     * Five elements. 2130969491 here is the value that styleableSearchBar does not include from
     * the run found in styleableActionBar.
     */
    public static int[] styleableAccessibility;
    public static int[] styleableBadge;
    public static int[] styleableCircleImage;
    public static int[] styleableDividerView;
    /**
     * Twelve elements: three from the smaller band, then a run from 2130969116 to 2130969120 and
     * four further larger-band values.
     */
    public static int[] styleableEditText;
    public static int[] styleableFloatingLabel;
    public static int[] styleableGroupHeader;
    /**
     * 17 elements, four from the smaller band and 13 from the larger one.
     */
    public static int[] styleableHeaderGrid;
    /**
     * Ten elements running from 2130968930 to 2130968940 without 2130968935, which appears in
     * styleableWebView.
     */
    public static int[] styleableIndicatorDots;
    public static int[] styleableJoinedList;
    /**
     * 22 elements, five from the smaller band and 17 from the larger one.
     */
    public static int[] styleableKeyLine;
    public static int[] styleableLeftDrawer;
    public static int[] styleableMenuGroup;
    /**
     * Five elements. The last, 2130969766, also occurs in styleableMain and styleableDialogTitle.
     */
    public static int[] styleableNotification;
    public static int[] styleableOrientationView;
    public static int[] styleablePanelLayout;
    public static int[] styleableQuickView;
    public static int[] styleableRippleView;
    /**
     * 14 elements, three from the smaller band and eleven from the larger one.
     */
    public static int[] styleableSectionList;
    public static int[] styleableTextSwitcher;
    public static int[] styleableUnitView;
    /**
     * 26 elements covering 2130969961 to 2130969987 except 2130969984.
     */
    public static int[] styleableVisibilityGroup;
    /**
     * 16 elements, twelve from the smaller band and four from the larger one.
     */
    public static int[] styleableWidgetFrame;
    public static int[] styleableYearPicker;
    /**
     * 65 elements, five from the smaller band followed by 60 from the larger one in several
     * consecutive runs.
     */
    public static int[] styleableXmlOptions;
    public static int[] styleableZoneView;
    /**
     * 30 elements. 2130968912 to 2130968917, 2130969555, 2130969766, 2130969938 and 2130970061
     * here all also occur in styleableMain.
     */
    public static int[] styleableDialogTitle;
    public static int[] styleableDialogButtons;
    /**
     * Twelve elements: the smaller-band run 16843552 to 16843560, then 16843770, 16843840 and
     * 2130970094.
     */
    public static int[] styleableDialogContent;
    public static int[] styleableDialogMessage;
    public static int[] styleableDialogIcon;
    /**
     * Its first value, 16842752, is the smallest value held by any array in this class.
     */
    public static int[] styleableDialogFooter;
    public static int[] styleableDialogHeader;
    /**
     * Its only value, 16842948, leads several larger arrays, styleableActionBar and
     * styleableActivity among them.
     */
    public static int[] styleableDialogDivider;
    public static int[] styleableDialogSpacing;
    
    /**
     * First of fourteen static initializer blocks. The JVM runs them in the order they appear,
     * once, during class initialization, and makes other threads wait until that finishes, so a
     * reader in another class finds every field already set. No assignment reads another field, so
     * reordering the statements would not change any resulting value.
     */
    static
    {
        // Each assignment is qualified with the class name, which writes the same static field
        // that the bare name would inside this class.
        ResourceIds2.indexA0 = 10;
        ResourceIds2.indexA3 = 7;
        ResourceIds2.indexA5 = 2;
        ResourceIds2.indexA6 = 11;
        ResourceIds2.indexB0 = 11;
        ResourceIds2.indexB3 = 8;
        ResourceIds2.indexB5 = 3;
        ResourceIds2.indexB6 = 12;
        ResourceIds2.indexC0 = 12;
        ResourceIds2.indexC3 = 9;
        ResourceIds2.indexC5 = 4;
        ResourceIds2.indexC6 = 13;
        ResourceIds2.indexC7 = 1;
        ResourceIds2.indexD0 = 13;
        ResourceIds2.indexD5 = 5;
        ResourceIds2.indexD6 = 14;
        ResourceIds2.indexD7 = 2;
        ResourceIds2.indexE = 1;
        ResourceIds2.indexE0 = 14;
        ResourceIds2.indexE5 = 6;
        ResourceIds2.indexE6 = 15;
        ResourceIds2.indexF = 2;
        ResourceIds2.indexF0 = 15;
        ResourceIds2.indexF2 = 1;
        ResourceIds2.indexF3 = 1;
        ResourceIds2.indexF5 = 7;
        ResourceIds2.indexF6 = 16;
        ResourceIds2.indexG = 3;
        ResourceIds2.indexG0 = 16;
        ResourceIds2.indexG2 = 2;
        ResourceIds2.indexG3 = 2;
        ResourceIds2.indexG5 = 8;
        ResourceIds2.indexG6 = 17;
        ResourceIds2.indexH = 4;
        ResourceIds2.indexH0 = 17;
        ResourceIds2.indexH2 = 3;
        ResourceIds2.indexH3 = 3;
        ResourceIds2.indexH5 = 9;
        ResourceIds2.indexH6 = 18;
        ResourceIds2.indexI = 5;
        ResourceIds2.indexI0 = 18;
        ResourceIds2.indexI3 = 4;
        ResourceIds2.indexI5 = 10;
        ResourceIds2.indexI6 = 19;
        ResourceIds2.indexJ = 6;
        ResourceIds2.indexJ0 = 19;
        ResourceIds2.indexJ3 = 5;
        ResourceIds2.indexJ5 = 11;
        ResourceIds2.indexJ6 = 20;
        ResourceIds2.indexK0 = 20;
        ResourceIds2.indexK3 = 6;
        ResourceIds2.indexK5 = 12;
        ResourceIds2.indexK6 = 21;
        ResourceIds2.indexL = 1;
        ResourceIds2.indexL0 = 21;
        ResourceIds2.indexL3 = 10;
        ResourceIds2.indexL4 = 1;
        ResourceIds2.indexL5 = 13;
        ResourceIds2.indexL6 = 22;
        ResourceIds2.indexM = 2;
        ResourceIds2.indexM0 = 22;
        ResourceIds2.indexM3 = 11;
        ResourceIds2.indexM4 = 2;
        ResourceIds2.indexM5 = 14;
        ResourceIds2.indexM6 = 23;
        ResourceIds2.indexN = 3;
        ResourceIds2.indexN0 = 23;
        ResourceIds2.indexN1 = 1;
        ResourceIds2.indexN2 = 1;
        ResourceIds2.indexN4 = 3;
        ResourceIds2.indexN5 = 15;
        ResourceIds2.indexN6 = 24;
        ResourceIds2.indexO = 4;
        ResourceIds2.indexO0 = 24;
        ResourceIds2.indexO2 = 2;
        ResourceIds2.indexO4 = 4;
        ResourceIds2.indexO5 = 16;
        ResourceIds2.indexO6 = 25;
        ResourceIds2.indexP = 5;
        ResourceIds2.indexP0 = 25;
        ResourceIds2.indexP2 = 3;
        ResourceIds2.indexP3 = 1;
        ResourceIds2.indexP4 = 5;
        ResourceIds2.indexP5 = 17;
        ResourceIds2.indexP6 = 26;
        ResourceIds2.indexQ = 6;
        ResourceIds2.indexQ0 = 26;
        ResourceIds2.indexQ1 = 1;
        ResourceIds2.indexQ2 = 4;
        ResourceIds2.indexQ4 = 6;
        ResourceIds2.indexQ5 = 18;
        ResourceIds2.indexQ6 = 27;
        ResourceIds2.indexR = 7;
        ResourceIds2.indexR0 = 27;
        ResourceIds2.indexR1 = 2;
        ResourceIds2.indexR2 = 5;
        ResourceIds2.indexR4 = 7;
        ResourceIds2.indexR5 = 19;
        ResourceIds2.indexR6 = 28;
        ResourceIds2.indexS = 8;
        ResourceIds2.indexS0 = 28;
        ResourceIds2.indexS1 = 3;
        ResourceIds2.indexS2 = 6;
        ResourceIds2.indexS3 = 1;
        ResourceIds2.indexS4 = 8;
        ResourceIds2.indexS5 = 20;
        ResourceIds2.indexS6 = 29;
        ResourceIds2.indexT0 = 29;
        ResourceIds2.indexT1 = 4;
        ResourceIds2.indexT2 = 7;
        ResourceIds2.indexT4 = 9;
        ResourceIds2.indexT5 = 21;
        ResourceIds2.indexT6 = 30;
        ResourceIds2.indexU0 = 30;
        ResourceIds2.indexU1 = 5;
        ResourceIds2.indexU2 = 8;
        ResourceIds2.indexU5 = 22;
        ResourceIds2.indexU6 = 31;
        ResourceIds2.indexV0 = 31;
        ResourceIds2.indexV1 = 6;
        ResourceIds2.indexV2 = 9;
        ResourceIds2.indexV3 = 1;
        ResourceIds2.indexV5 = 23;
        ResourceIds2.indexV6 = 32;
        ResourceIds2.indexW0 = 32;
        ResourceIds2.indexW1 = 7;
        ResourceIds2.indexW2 = 10;
        ResourceIds2.indexW4 = 1;
        ResourceIds2.indexW5 = 24;
        ResourceIds2.indexW6 = 33;
        ResourceIds2.indexX = 1;
        ResourceIds2.indexX0 = 33;
        ResourceIds2.indexX1 = 8;
        ResourceIds2.indexX2 = 11;
        ResourceIds2.indexX4 = 2;
        ResourceIds2.indexX5 = 25;
        ResourceIds2.indexX6 = 34;
        ResourceIds2.indexY = 2;
        ResourceIds2.indexY0 = 34;
        ResourceIds2.indexY1 = 9;
        ResourceIds2.indexY2 = 12;
        ResourceIds2.indexY3 = 1;
        ResourceIds2.indexY4 = 3;
        ResourceIds2.indexY6 = 35;
        ResourceIds2.indexZ = 3;
        ResourceIds2.indexZ0 = 35;
        ResourceIds2.indexZ1 = 10;
        ResourceIds2.indexZ2 = 13;
        ResourceIds2.indexZ3 = 2;
        ResourceIds2.indexZ4 = 4;
        ResourceIds2.indexZ6 = 36;
        ResourceIds2.indexa0 = 4;
        ResourceIds2.indexa1 = 36;
        ResourceIds2.indexa2 = 11;
        ResourceIds2.indexa3 = 14;
        ResourceIds2.indexa5 = 5;
        ResourceIds2.indexa6 = 1;
        ResourceIds2.indexa7 = 37;
        ResourceIds2.indexb0 = 5;
        ResourceIds2.indexb1 = 37;
        ResourceIds2.indexb2 = 12;
        ResourceIds2.indexb3 = 15;
        ResourceIds2.indexb5 = 6;
        ResourceIds2.indexb6 = 2;
        ResourceIds2.indexb7 = 38;
        ResourceIds2.indexc0 = 6;
        ResourceIds2.indexc1 = 39;
        ResourceIds2.indexc2 = 15;
        ResourceIds2.indexc3 = 16;
        ResourceIds2.indexc4 = 1;
        ResourceIds2.indexc5 = 9;
        ResourceIds2.indexc6 = 3;
        ResourceIds2.indexc7 = 39;
        ResourceIds2.indexd0 = 7;
        ResourceIds2.indexd1 = 40;
        ResourceIds2.indexd2 = 16;
        ResourceIds2.indexd3 = 19;
        ResourceIds2.indexd4 = 2;
        ResourceIds2.indexd5 = 10;
        ResourceIds2.indexd6 = 4;
        ResourceIds2.indexd7 = 40;
        ResourceIds2.indexe0 = 8;
        ResourceIds2.indexe1 = 41;
        ResourceIds2.indexe3 = 20;
        ResourceIds2.indexe6 = 5;
        ResourceIds2.indexe7 = 41;
        ResourceIds2.indexf0 = 9;
        ResourceIds2.indexf6 = 6;
        ResourceIds2.indexf7 = 42;
        ResourceIds2.indexg0 = 10;
        ResourceIds2.indexg6 = 7;
        ResourceIds2.indexg7 = 43;
        ResourceIds2.indexh0 = 11;
        ResourceIds2.indexh1 = 1;
        ResourceIds2.indexh3 = 1;
        ResourceIds2.indexh4 = 1;
        ResourceIds2.indexh6 = 8;
        ResourceIds2.indexh7 = 44;
        ResourceIds2.indexi0 = 12;
        ResourceIds2.indexi1 = 2;
        ResourceIds2.indexi2 = 1;
        ResourceIds2.indexi3 = 2;
        ResourceIds2.indexi4 = 2;
        ResourceIds2.indexi5 = 1;
        ResourceIds2.indexi6 = 9;
        ResourceIds2.indexi7 = 45;
        ResourceIds2.indexj0 = 13;
        ResourceIds2.indexj1 = 3;
        ResourceIds2.indexj5 = 2;
        ResourceIds2.indexj6 = 10;
        ResourceIds2.indexj7 = 46;
        ResourceIds2.indexk0 = 14;
        ResourceIds2.indexk1 = 4;
        ResourceIds2.indexk3 = 1;
        ResourceIds2.indexk5 = 3;
        ResourceIds2.indexk6 = 12;
        ResourceIds2.indexk7 = 47;
        ResourceIds2.indexl0 = 15;
        ResourceIds2.indexl1 = 5;
        ResourceIds2.indexl3 = 2;
        ResourceIds2.indexl5 = 4;
        ResourceIds2.indexl6 = 14;
        ResourceIds2.indexl7 = 48;
        ResourceIds2.indexm = 1;
        ResourceIds2.indexm0 = 16;
        ResourceIds2.indexm1 = 6;
        ResourceIds2.indexm3 = 3;
        ResourceIds2.indexm5 = 5;
        ResourceIds2.indexm7 = 49;
        ResourceIds2.indexn = 2;
        ResourceIds2.indexn2 = 1;
        ResourceIds2.indexn3 = 4;
        ResourceIds2.indexn5 = 6;
        ResourceIds2.indexn7 = 50;
        ResourceIds2.indexo = 3;
        ResourceIds2.indexo2 = 2;
        ResourceIds2.indexo3 = 6;
        ResourceIds2.indexo5 = 7;
        ResourceIds2.indexo7 = 51;
        ResourceIds2.indexp = 4;
        ResourceIds2.indexp0 = 3;
        ResourceIds2.indexp1 = 1;
        ResourceIds2.indexp3 = 7;
        ResourceIds2.indexp7 = 52;
        ResourceIds2.indexq = 5;
        ResourceIds2.indexq1 = 2;
        ResourceIds2.indexq3 = 8;
        ResourceIds2.indexq6 = 1;
        ResourceIds2.indexq7 = 53;
        ResourceIds2.indexr = 6;
        ResourceIds2.indexr3 = 9;
        ResourceIds2.indexr6 = 2;
        ResourceIds2.indexr7 = 54;
        ResourceIds2.indexs = 7;
        ResourceIds2.indexs0 = 1;
        ResourceIds2.indexs6 = 3;
        ResourceIds2.indexs7 = 57;
        ResourceIds2.indext0 = 3;
        ResourceIds2.indext1 = 1;
        ResourceIds2.indext6 = 4;
        ResourceIds2.indext7 = 58;
        ResourceIds2.indexu0 = 4;
        ResourceIds2.indexu3 = 1;
        ResourceIds2.indexu6 = 5;
        ResourceIds2.indexu7 = 59;
        ResourceIds2.indexv0 = 5;
        ResourceIds2.indexv3 = 2;
        ResourceIds2.indexv6 = 6;
        ResourceIds2.indexv7 = 60;
        ResourceIds2.indexw = 1;
        ResourceIds2.indexw0 = 6;
        ResourceIds2.indexw1 = 1;
        ResourceIds2.indexw3 = 3;
        ResourceIds2.indexw6 = 7;
        ResourceIds2.indexw7 = 61;
        ResourceIds2.indexx0 = 7;
        ResourceIds2.indexx1 = 2;
        ResourceIds2.indexx3 = 4;
        ResourceIds2.indexx6 = 8;
        ResourceIds2.indexx7 = 62;
        ResourceIds2.indexy0 = 8;
        ResourceIds2.indexy3 = 5;
        ResourceIds2.indexy6 = 9;
        ResourceIds2.indexy7 = 63;
        ResourceIds2.indexz0 = 9;
        ResourceIds2.indexz3 = 6;
        ResourceIds2.indexz5 = 1;
        ResourceIds2.indexz6 = 10;
        ResourceIds2.indexz7 = 64;
        // The largest literal in any array, 2130970147, stays below Integer.MAX_VALUE
        // (2147483647), so every literal fits a Java int without overflow or sign change.
        ResourceIds2.styleableMain = new int[] { 2130968661, 2130968668, 2130968669, 2130968912, 2130968913,
                                                2130968914, 2130968915, 2130968916, 2130968917, 2130969003,
                                                2130969033, 2130969034, 2130969066, 2130969193, 2130969200,
                                                2130969208, 2130969209, 2130969213, 2130969234, 2130969256,
                                                2130969555, 2130969675, 2130969766, 2130969786, 2130969787,
                                                2130969938, 2130969942, 2130970061, 2130970073 };
        ResourceIds2.attrAndroidDrawable = new int[] { 16842931 };
        ResourceIds2.attrAndroidMaxHeight = new int[] { 16843071 };
        ResourceIds2.emptyIdList = new int[0];
        ResourceIds2.styleableCompoundButton = new int[] { 2130968661, 2130968668, 2130968866, 2130969193,
                                                          2130969942, 2130970073 };
        ResourceIds2.styleableDrawerArrow = new int[] { 2130969096, 2130969240 };
        ResourceIds2.styleableFontFamily = new int[] { 16842994, 2130968721, 2130968722, 2130969544, 2130969545,
                                                      2130969670, 2130969870, 2130969885 };
        ResourceIds2.styleableGradient = new int[] { 16843036, 16843156, 16843157, 16843158, 16843532,
                                                    16843533 };
        ResourceIds2.styleableLinearLayout = new int[] { 16842960, 16843161 };
        ResourceIds2.styleableMenuItem = new int[] { 16843161, 16843849, 16843850, 16843851 };
        ResourceIds2.styleableSearchView = new int[] { 16842964, 16843919, 16844096, 2130969066, 2130969097,
                                                      2130969532, 2130969533, 2130969931 };
        ResourceIds2.styleableTextAppearance = new int[] { 2130969925, 2130969926, 2130969928,
                                                          2130969929 }; }
    
    /**
     * Continues the same initialization pass. Spreading the assignments over several blocks
     * changes nothing at run time, since all blocks execute back to back before initialization
     * completes.
     */
    static
    {
        ResourceIds2.styleableToolbarSpacing = new int[] { 2130969528, 2130969529 };
        ResourceIds2.styleableViewGroup = new int[] { 16843033, 2130969914, 2130970059, 2130970060 };
        ResourceIds2.styleableViewStub = new int[] { 16843074, 2130970053, 2130970054, 2130970055 };
        ResourceIds2.styleableMarginLayout = new int[] { 16842804, 16843117, 16843118, 16843119, 16843120,
                                                        16843666, 16843667 };
        ResourceIds2.styleableTheme = new int[] { 16842804, 2130968654, 2130968655, 2130968656, 2130968657,
                                                 2130968658, 2130969047, 2130969048, 2130969049, 2130969050,
                                                 2130969052, 2130969053, 2130969054, 2130969055, 2130969072,
                                                 2130969125, 2130969150, 2130969160, 2130969445, 2130969535,
                                                 2130969994, 2130970028 };
        ResourceIds2.styleableAttributes = new int[] { 16842839, 16842926, 2130968579, 2130968580, 2130968581,
                                                      2130968582, 2130968583, 2130968584, 2130968585, 2130968586,
                                                      2130968587, 2130968588, 2130968589, 2130968590, 2130968591,
                                                      2130968593, 2130968594, 2130968595, 2130968596, 2130968597,
                                                      2130968598, 2130968599, 2130968600, 2130968601, 2130968602,
                                                      2130968603, 2130968604, 2130968605, 2130968606, 2130968607,
                                                      2130968608, 2130968609, 2130968610, 2130968611, 2130968616,
                                                      2130968621, 2130968622, 2130968623, 2130968624, 2130968653,
                                                      2130968696, 2130968714, 2130968715, 2130968716, 2130968717,
                                                      2130968718, 2130968724, 2130968725, 2130968810, 2130968819,
                                                      2130968874, 2130968875, 2130968876, 2130968877, 2130968878,
                                                      2130968879, 2130968880, 2130968887, 2130968888, 2130968895,
                                                      2130968927, 2130969024, 2130969029, 2130969030, 2130969038,
                                                      2130969040, 2130969058, 2130969059, 2130969062, 2130969063,
                                                      2130969065, 2130969208, 2130969227, 2130969540, 2130969541,
                                                      2130969542, 2130969543, 2130969546, 2130969547, 2130969548,
                                                      2130969549, 2130969550, 2130969551, 2130969552, 2130969553,
                                                      2130969554, 2130969730, 2130969731, 2130969732, 2130969765,
                                                      2130969767, 2130969798, 2130969800, 2130969801, 2130969802,
                                                      2130969839, 2130969844, 2130969846, 2130969847, 2130969896,
                                                      2130969897, 2130969957, 2130970005, 2130970007, 2130970008,
                                                      2130970009, 2130970011, 2130970012, 2130970013, 2130970014,
                                                      2130970022, 2130970023, 2130970075, 2130970076, 2130970077,
                                                      2130970078, 2130970119, 2130970135, 2130970136, 2130970137,
                                                      2130970138, 2130970139, 2130970140, 2130970141, 2130970142,
                                                      2130970143, 2130970144 }; }
    
    /**
     * Array creation from a literal list cannot fail on its length. If any block here did throw,
     * the class would stay uninitialized, and later uses of it would fail with
     * NoClassDefFoundError.
     */
    static
    {
        ResourceIds2.styleableAppBar = new int[] { 2130968662, 2130968672, 2130968674, 2130969210, 2130969613,
                                                  2130969686, 2130970117 };
        ResourceIds2.styleableCollapsingToolbar = new int[] { 16843065, 2130969198, 2130969235, 2130969629,
                                                             2130969859, 2130969861, 2130970086, 2130970089,
                                                             2130970091 };
        ResourceIds2.styleableSwitch = new int[] { 2130968670, 2130969066, 2130969109, 2130969110, 2130969111,
                                                  2130969112, 2130969113, 2130969201, 2130969723, 2130969725,
                                                  2130969726 };
        ResourceIds2.styleableSnackBar = new int[] { 2130969251 };
        ResourceIds2.styleableTabLayout = new int[] { 16843039, 16843840, 2130968670, 2130968683, 2130968684,
                                                     2130968685, 2130968686, 2130968687, 2130968689, 2130968690,
                                                     2130968691, 2130969170, 2130969723, 2130969725, 2130969726,
                                                     2130969729, 2130969852, 2130969855 };
        ResourceIds2.styleableTextInputLayout = new int[] { 2130968632 };
        ResourceIds2.styleableRecyclerView = new int[] { 16843071, 16843072, 2130968787, 2130968788, 2130968789,
                                                        2130968791, 2130968792, 2130968793, 2130968918, 2130968919,
                                                        2130968921, 2130968922, 2130968924 };
        ResourceIds2.styleableCardView = new int[] { 16842804, 16842901, 16842904, 16842923, 16843039, 16843087,
                                                    16843237, 2130968813, 2130968814, 2130968817, 2130968818,
                                                    2130968820, 2130968821, 2130968822, 2130968824, 2130968825,
                                                    2130968826, 2130968827, 2130968828, 2130968829, 2130968830,
                                                    2130968835, 2130968836, 2130968837, 2130968839, 2130968859,
                                                    2130968860, 2130968861, 2130968862, 2130968863, 2130968864,
                                                    2130968865, 2130969084, 2130969199, 2130969214, 2130969219,
                                                    2130969820, 2130969852, 2130969855, 2130969866, 2130970024,
                                                    2130970033 };
        ResourceIds2.styleableChipGroup = new int[] { 2130968812, 2130968831, 2130968832, 2130968833, 2130969849,
                                                     2130969886, 2130969888 };
        ResourceIds2.styleableFloatingButton = new int[] { 2130969236, 2130969238, 2130969239 };
        ResourceIds2.styleableNavigationView = new int[] { 2130968855, 2130968858 };
        ResourceIds2.styleableBottomSheet = new int[] { 2130968856, 2130969605, 2130969850 };
        ResourceIds2.styleableCoordinator = new int[] { 2130968870, 2130968871, 2130968925, 2130969099,
                                                       2130969100, 2130969101, 2130969102, 2130969103,
                                                       2130969104, 2130969105, 2130969108, 2130969162,
                                                       2130969617, 2130969828, 2130969830, 2130969932,
                                                       2130970061, 2130970063, 2130970064, 2130970074 };
        ResourceIds2.styleableProgressBar = new int[] { 2130969455, 2130969456 };
        ResourceIds2.styleableSeekBar = new int[] { 16843173, 16843551, 16844359, 2130968633, 2130969441 };
        ResourceIds2.styleableRatingBar = new int[] { 16843015, 2130968719, 2130968726, 2130968727 };
        ResourceIds2.styleableActionBar = new int[] { 16842948, 16842960, 16842972, 16842996, 16842997,
                                                     16842999, 16843000, 16843001, 16843002, 16843039, 16843040,
                                                     16843071, 16843072, 16843551, 16843552, 16843553, 16843554,
                                                     16843555, 16843556, 16843557, 16843558, 16843559, 16843560,
                                                     16843701, 16843702, 16843770, 16843840, 2130968637, 2130968638,
                                                     2130968678, 2130968679, 2130968680, 2130968805, 2130968907,
                                                     2130968908, 2130969046, 2130969130, 2130969131, 2130969132,
                                                     2130969133, 2130969134, 2130969135, 2130969136, 2130969137,
                                                     2130969138, 2130969139, 2130969140, 2130969141, 2130969142,
                                                     2130969144, 2130969145, 2130969146, 2130969147, 2130969148,
                                                     2130969187, 2130969457, 2130969458, 2130969459, 2130969460,
                                                     2130969461, 2130969462, 2130969463, 2130969464, 2130969465,
                                                     2130969466, 2130969467, 2130969468, 2130969469, 2130969470,
                                                     2130969471, 2130969472, 2130969473, 2130969474, 2130969475,
                                                     2130969476, 2130969477, 2130969478, 2130969479, 2130969480,
                                                     2130969481, 2130969482, 2130969483, 2130969484, 2130969485,
                                                     2130969486, 2130969487, 2130969488, 2130969489, 2130969490,
                                                     2130969491, 2130969492, 2130969493, 2130969494, 2130969495,
                                                     2130969496, 2130969497, 2130969498, 2130969499, 2130969500,
                                                     2130969501, 2130969502, 2130969507, 2130969508, 2130969512,
                                                     2130969513, 2130969514, 2130969515, 2130969516, 2130969517,
                                                     2130969518, 2130969521, 2130969531, 2130969664, 2130969665,
                                                     2130969738, 2130969748, 2130969758, 2130969791, 2130969792,
                                                     2130969793, 2130970094, 2130970098, 2130970100,
                                                     2130970124 }; }
    
    /**
     * Assigns only styleableActivity, whose literal alone holds 115 values.
     */
    static
    {
        ResourceIds2.styleableActivity = new int[] { 16842948, 16842965, 16842966, 16842967, 16842968,
                                                    16842969, 16842972, 16842996, 16842997, 16842998, 16842999,
                                                    16843000, 16843001, 16843002, 16843039, 16843040, 16843071,
                                                    16843072, 16843699, 16843700, 16843701, 16843702, 16843840,
                                                    16844091, 16844092, 2130968678, 2130968679, 2130968680,
                                                    2130968805, 2130968843, 2130968844, 2130968845, 2130968846,
                                                    2130968847, 2130968904, 2130968907, 2130968908, 2130969130,
                                                    2130969131, 2130969132, 2130969133, 2130969134, 2130969135,
                                                    2130969136, 2130969137, 2130969138, 2130969139, 2130969140,
                                                    2130969141, 2130969142, 2130969144, 2130969145, 2130969146,
                                                    2130969147, 2130969148, 2130969187, 2130969448, 2130969457,
                                                    2130969458, 2130969459, 2130969460, 2130969461, 2130969462,
                                                    2130969463, 2130969464, 2130969465, 2130969466, 2130969467,
                                                    2130969468, 2130969469, 2130969470, 2130969471, 2130969472,
                                                    2130969473, 2130969474, 2130969475, 2130969476, 2130969477,
                                                    2130969478, 2130969479, 2130969480, 2130969481, 2130969482,
                                                    2130969483, 2130969484, 2130969485, 2130969486, 2130969487,
                                                    2130969488, 2130969489, 2130969490, 2130969491, 2130969492,
                                                    2130969493, 2130969494, 2130969495, 2130969496, 2130969497,
                                                    2130969498, 2130969499, 2130969500, 2130969501, 2130969502,
                                                    2130969507, 2130969508, 2130969512, 2130969513, 2130969514,
                                                    2130969515, 2130969516, 2130969517, 2130969518, 2130969521,
                                                    2130969526, 2130969531 }; }
    
    /**
     * Assigns styleableAnimatedView and styleableActionMode. The latter reuses many values of
     * styleableActionBar but in its own array object.
     */
    static
    {
        ResourceIds2.styleableAnimatedView = new int[] { 2130968910, 2130969753 };
        ResourceIds2.styleableActionMode = new int[] { 16842948, 16842960, 16842972, 16842996, 16842997,
                                                      16842999, 16843000, 16843001, 16843002, 16843039, 16843040,
                                                      16843071, 16843072, 16843189, 16843190, 16843551, 16843552,
                                                      16843553, 16843554, 16843555, 16843556, 16843557, 16843558,
                                                      16843559, 16843560, 16843701, 16843702, 16843770, 16843840,
                                                      2130968637, 2130968638, 2130968678, 2130968679, 2130968680,
                                                      2130968805, 2130968903, 2130968907, 2130968908, 2130969022,
                                                      2130969046, 2130969130, 2130969131, 2130969132, 2130969133,
                                                      2130969134, 2130969135, 2130969136, 2130969137, 2130969138,
                                                      2130969139, 2130969140, 2130969141, 2130969142, 2130969144,
                                                      2130969145, 2130969146, 2130969147, 2130969148, 2130969187,
                                                      2130969457, 2130969458, 2130969459, 2130969460, 2130969461,
                                                      2130969462, 2130969463, 2130969464, 2130969465, 2130969466,
                                                      2130969467, 2130969468, 2130969469, 2130969470, 2130969471,
                                                      2130969472, 2130969473, 2130969474, 2130969476, 2130969477,
                                                      2130969478, 2130969479, 2130969480, 2130969481, 2130969482,
                                                      2130969483, 2130969484, 2130969485, 2130969486, 2130969487,
                                                      2130969488, 2130969489, 2130969490, 2130969491, 2130969492,
                                                      2130969493, 2130969494, 2130969495, 2130969496, 2130969497,
                                                      2130969499, 2130969500, 2130969501, 2130969502, 2130969507,
                                                      2130969508, 2130969512, 2130969513, 2130969514, 2130969515,
                                                      2130969516, 2130969517, 2130969518, 2130969521, 2130969531,
                                                      2130969664, 2130969665, 2130969738, 2130969748, 2130969758,
                                                      2130969793, 2130969923, 2130970098, 2130970100 }; }
    
    /**
     * Each new int[] expression here allocates a fresh array, even where the same values appear
     * elsewhere in the class.
     */
    static
    {
        ResourceIds2.styleableAlertDialog = new int[] { 2130969277, 2130969930 };
        ResourceIds2.styleableAutoComplete = new int[] { 16842931, 2130969452, 2130969453, 2130969454,
                                                        2130969503, 2130969519, 2130969520 };
        ResourceIds2.styleableCalendarView = new int[] { 2130968651, 2130968997, 2130968998, 2130968999,
                                                        2130969000, 2130969001, 2130969002, 2130969004,
                                                        2130969005, 2130969006, 2130969625 };
        ResourceIds2.styleableCheckBox = new int[] { 2130968648, 2130968649, 2130968675, 2130968873, 2130969051,
                                                    2130969169, 2130969895, 2130970040 };
        ResourceIds2.styleableChronometer = new int[] { 2130968869, 2130969066, 2130969106, 2130969199,
                                                       2130969866, 2130969880 };
        ResourceIds2.styleableCompound = new int[] { 2130968681, 2130968682 };
        ResourceIds2.styleableDatePicker = new int[] { 16842766, 2130968670, 2130968671, 2130968695, 2130969066,
                                                      2130969084, 2130969114, 2130969115, 2130969199, 2130969212,
                                                      2130969615, 2130969783, 2130969820, 2130969852, 2130969855,
                                                      2130969866, 2130970111 };
        ResourceIds2.styleableFragment = new int[] { 2130968681 };
        ResourceIds2.styleableGridLayout = new int[] { 2130969265, 2130969536 };
        ResourceIds2.styleableImageFilter = new int[] { 2130969151, 2130969152, 2130969153, 2130969154,
                                                       2130969155, 2130969156, 2130969157, 2130969158 };
        ResourceIds2.styleableImageView = new int[] { 16844082, 16844083, 16844095, 16844143, 16844144,
                                                     2130969149, 2130969159, 2130969160, 2130969161,
                                                     2130970105 };
        ResourceIds2.styleableInputMethod = new int[] { 16843017, 16843264, 2130969163 };
        ResourceIds2.styleableLayoutParams = new int[] { 16843165, 16843166, 16843169, 16843170,
                                                        16843171, 16843172, 16843265, 16843275, 16844048, 16844049,
                                                        16844050, 16844051 };
        ResourceIds2.styleableListView = new int[] { 16843173, 16844052 }; }
    
    /**
     * styleablePopupWindow and styleableRadioGroup are built from separate literals, so their
     * equal leading elements live in separate arrays.
     */
    static
    {
        ResourceIds2.styleableMenuView = new int[] { 2130968635, 2130968692, 2130968712, 2130968926, 2130968994,
                                                    2130969228, 2130969229, 2130969230, 2130969231, 2130969721,
                                                    2130969822, 2130969823, 2130969825, 2130970127 };
        ResourceIds2.styleableNumberPicker = new int[] { 2130969723, 2130969725, 2130969726, 2130969729 };
        ResourceIds2.styleableOverlay = new int[] { 16843551, 16843552, 16843553, 16843554, 16843555,
                                                   16843556, 16843557, 16843558, 16843559, 16843560, 16843770,
                                                   16843840, 2130968996, 2130969165, 2130969664, 2130969666,
                                                   2130970094, 2130970098, 2130970100 };
        ResourceIds2.styleablePopupWindow = new int[] { 16843551, 16843554, 16843555, 16843556,
                                                       16843557, 16843558, 16843559, 16843560, 16843770, 16843840,
                                                       2130968996, 2130969165, 2130969664, 2130969666, 2130970098,
                                                       2130970100, 2130970129, 2130970130, 2130970131, 2130970132,
                                                       2130970133 };
        ResourceIds2.styleableProgressIndicator = new int[] { 2130968996, 2130969046, 2130969165, 2130969275,
                                                             2130969666, 2130969738, 2130969741, 2130969742,
                                                             2130969743, 2130969744, 2130969889, 2130970098 };
        ResourceIds2.styleableRadioGroup = new int[] { 16843551, 16843554, 16843555, 16843556,
                                                      16843557, 16843558, 16843559, 16843560, 16843770, 16843840,
                                                      2130968996, 2130969165, 2130969664, 2130969666, 2130970098,
                                                      2130970100, 2130970128, 2130970129, 2130970130, 2130970131,
                                                      2130970132 };
        ResourceIds2.styleableScrollView = new int[] { 2130969165, 2130969666, 2130969667, 2130969668,
                                                      2130969707, 2130969709, 2130969710, 2130970102, 2130970103,
                                                      2130970104, 2130970121, 2130970122, 2130970123 };
        ResourceIds2.styleableSearchBar = new int[] { 16842948, 16842996, 16842997,
                                                     16842999, 16843000, 16843001, 16843002, 16843701, 16843702,
                                                     2130968678, 2130968679, 2130968680, 2130968805, 2130968907,
                                                     2130968908, 2130969187, 2130969457, 2130969458, 2130969459,
                                                     2130969460, 2130969461, 2130969462, 2130969463, 2130969464,
                                                     2130969465, 2130969466, 2130969467, 2130969468, 2130969469,
                                                     2130969470, 2130969471, 2130969472, 2130969473, 2130969474,
                                                     2130969475, 2130969476, 2130969477, 2130969478, 2130969479,
                                                     2130969480, 2130969481, 2130969482, 2130969483, 2130969484,
                                                     2130969485, 2130969486, 2130969487, 2130969488, 2130969489,
                                                     2130969490, 2130969492, 2130969493, 2130969494, 2130969495,
                                                     2130969496, 2130969497, 2130969498, 2130969499, 2130969500,
                                                     2130969501, 2130969502, 2130969507, 2130969508, 2130969512,
                                                     2130969513, 2130969514, 2130969515, 2130969516, 2130969517,
                                                     2130969518, 2130969521, 2130969531, 2130969614, 2130969619,
                                                     2130969628, 2130969632 }; }
    
    /**
     * Assigns the two resourceIds arrays with consecutive values, plus styleableToolbarItems,
     * whose five values also run consecutively from 2130969582 to 2130969586.
     */
    static
    {
        ResourceIds2.styleableSlidingPane = new int[] { 16842927, 16842948, 16843046, 16843047,
                                                       16843048, 2130969034, 2130969039, 2130969622,
                                                       2130969865 };
        ResourceIds2.styleableSpinner = new int[] { 16842931, 16842996, 16842997,
                                                   16843137 };
        ResourceIds2.styleableSwitchCompat = new int[] { 2130969233, 2130969237 };
        ResourceIds2.resourceIdsC2 = new int[] { 16843436, 16843437 };
        ResourceIds2.resourceIdsD2 = new int[] { 2130968663, 2130968664, 2130968665, 2130968666 };
        ResourceIds2.styleableToolbarItems = new int[] { 2130969582, 2130969583, 2130969584, 2130969585,
                                                        2130969586 };
        ResourceIds2.resourceIdsJ2 = new int[] { 16843296 };
        ResourceIds2.styleableWebView = new int[] { 16842964, 16843191, 16843192,
                                                   16843193, 16843194, 16843237, 2130968670, 2130968671,
                                                   2130968935, 2130969066, 2130969213, 2130969215, 2130969216,
                                                   2130969217, 2130969220, 2130969221, 2130969820, 2130969852,
                                                   2130969855, 2130969934, 2130969935 }; }
    
    /**
     * styleableExpandableList and styleableFlowLayout are assigned equal literals on consecutive
     * statements, yet they end up as two independent arrays.
     */
    static
    {
        ResourceIds2.styleableWindowPanel = new int[] { 2130968811, 2130969849, 2130969888 };
        ResourceIds2.styleableWindowFeatures = new int[] { 16843277, 2130969009, 2130969010, 2130969011,
                                                          2130969012, 2130969683, 2130969799, 2130970145,
                                                          2130970146, 2130970147 };
        ResourceIds2.styleableBorderLayout = new int[] { 16843191, 16843192, 16843193, 16843194,
                                                        2130969249, 2130969258, 2130969259, 2130969266,
                                                        2130969267, 2130969271 };
        ResourceIds2.styleableDrawerLayout = new int[] { 16843237, 2130968790, 2130968813, 2130968815,
                                                        2130968816, 2130968817, 2130969820, 2130969852,
                                                        2130969855, 2130969927, 2130969934, 2130969935 };
        ResourceIds2.styleableExpandableList = new int[] { 2130968726, 2130970112 };
        ResourceIds2.styleableFlowLayout = new int[] { 2130968726, 2130970112 };
        ResourceIds2.styleableGuideline = new int[] { 2130969852, 2130969855 };
        ResourceIds2.styleableHeaderView = new int[] { 16843958, 16844159, 2130969535 };
        ResourceIds2.styleableIconView = new int[] { 16842804, 16844159, 2130969535 };
        ResourceIds2.styleableKeyboardView = new int[] { 2130968857, 2130969276 };
        ResourceIds2.styleableLabelView = new int[] { 2130969674, 2130969939, 2130970062 };
        ResourceIds2.styleableMaterialCalendar = new int[] { 16842766, 16842960, 16843156,
                                                            16843230, 16843231, 16843232 };
        ResourceIds2.styleableMaterialButton = new int[] { 16842754, 16842766, 16842960,
                                                          16843014, 16843156, 16843230, 16843231, 16843233, 16843234,
                                                          16843235, 16843236, 16843237, 16843375, 2130968592,
                                                          2130968612, 2130968614, 2130968634, 2130968911,
                                                          2130969220, 2130969221, 2130969687, 2130969860,
                                                          2130970080 };
        ResourceIds2.styleableNavigationMenu = new int[] { 16842926, 16843052, 16843053, 16843054,
                                                          16843055, 16843056, 16843057, 2130969782,
                                                          2130969936 };
        ResourceIds2.styleableOnboarding = new int[] { 2130969635, 2130969636, 2130969637, 2130969638,
                                                      2130969639, 2130969640 };
        ResourceIds2.styleablePagerTabs = new int[] { 2130968637, 2130968638, 2130969046, 2130969663,
                                                     2130969665, 2130969738, 2130969791, 2130969792,
                                                     2130969793, 2130970098 }; }
    
    /**
     * None of the arrays assigned in this block has more than 23 elements.
     */
    static
    {
        ResourceIds2.styleableQuickAction = new int[] { 2130969708, 2130969711 };
        ResourceIds2.styleableRadialMenu = new int[] { 2130968645, 2130968995, 2130969448, 2130969641,
                                                      2130969664, 2130969867 };
        ResourceIds2.styleableSliderView = new int[] { 2130969013, 2130969449 };
        ResourceIds2.styleableStepper = new int[] { 2130969991, 2130969992, 2130969993 };
        ResourceIds2.styleableSwipeRefresh = new int[] { 2130968670, 2130969066, 2130969248, 2130969253,
                                                        2130969254, 2130969257, 2130969269, 2130969270,
                                                        2130969271, 2130969444, 2130969623 };
        ResourceIds2.styleableTagView = new int[] { 2130969192, 2130969624 };
        ResourceIds2.styleableTooltip = new int[] { 16842964, 16842973, 16843039,
                                                   2130969066, 2130969192, 2130969248, 2130969250, 2130969252,
                                                   2130969253, 2130969254, 2130969255, 2130969258, 2130969259,
                                                   2130969260, 2130969261, 2130969262, 2130969263, 2130969264,
                                                   2130969268, 2130969271, 2130969623, 2130969852,
                                                   2130969855 };
        ResourceIds2.styleableUnderline = new int[] { 2130968854, 2130969989 };
        ResourceIds2.styleableVectorDrawable = new int[] { 2130968652, 2130969041, 2130969044, 2130969045,
                                                          2130969534, 2130969610, 2130969618, 2130969669,
                                                          2130969681, 2130969713, 2130969821, 2130969909,
                                                          2130969910, 2130969911, 2130969912, 2130969913,
                                                          2130970081, 2130970082, 2130970083 }; }
    
    /**
     * Includes the single-element arrays styleableZoomView, styleableBadge,
     * styleableFloatingLabel, styleableGroupHeader, styleableQuickView and styleableRippleView.
     */
    static
    {
        ResourceIds2.styleableWizard = new int[] { 16843126, 16843465, 2130969720 };
        ResourceIds2.styleableZoomView = new int[] { 2130969924 };
        ResourceIds2.styleableAccessibility = new int[] { 16842972, 16843551, 2130969491, 2130969664,
                                                         2130970124 };
        ResourceIds2.styleableBadge = new int[] { 2130969605 };
        ResourceIds2.styleableCircleImage = new int[] { 2130969630, 2130970116 };
        ResourceIds2.styleableDividerView = new int[] { 2130969722, 2130969728 };
        ResourceIds2.styleableEditText = new int[] { 16842948, 16842987, 16842993,
                                                    2130969116, 2130969117, 2130969118, 2130969119, 2130969120,
                                                    2130969450, 2130969818, 2130969894, 2130969915 };
        ResourceIds2.styleableFloatingLabel = new int[] { 2130969242 };
        ResourceIds2.styleableGroupHeader = new int[] { 2130968688 };
        ResourceIds2.styleableHeaderGrid = new int[] { 16842970, 16843039, 16843296,
                                                      16843364, 2130968859, 2130968902, 2130969015, 2130969172,
                                                      2130969222, 2130969447, 2130969794, 2130969795, 2130969837,
                                                      2130969838, 2130969937, 2130969948, 2130970125 };
        ResourceIds2.styleableIndicatorDots = new int[] { 2130968930, 2130968931, 2130968932, 2130968933,
                                                         2130968934, 2130968936, 2130968937, 2130968938,
                                                         2130968939, 2130968940 };
        ResourceIds2.styleableJoinedList = new int[] { 2130968918, 2130968919, 2130968920, 2130968921,
                                                      2130968922, 2130968923, 2130968924, 2130969852,
                                                      2130969855, 2130969934, 2130969935 };
        ResourceIds2.styleableKeyLine = new int[] { 16842766, 16842788, 16843078,
                                                   16843486, 16843487, 2130969188, 2130969189, 2130969442,
                                                   2130969443, 2130970042, 2130970043, 2130970044, 2130970045,
                                                   2130970046, 2130970050, 2130970051, 2130970052, 2130970056,
                                                   2130970086, 2130970087, 2130970088, 2130970090 };
        ResourceIds2.styleableLeftDrawer = new int[] { 2130969891, 2130969892, 2130969893 };
        ResourceIds2.styleableMenuGroup = new int[] { 16843039, 2130968613, 2130968641, 2130968667,
                                                     2130968670, 2130968671, 2130969066, 2130969611 };
        ResourceIds2.styleableNotification = new int[] { 16842930, 16843126, 16843131, 16843362, 2130969766 };
        ResourceIds2.styleableOrientationView = new int[] { 16842960, 2130968909 };
        ResourceIds2.styleablePanelLayout = new int[] { 16843036, 16843156, 16843157, 16843158,
                                                       16843532, 16843533 };
        ResourceIds2.styleableQuickView = new int[] { 16843161 };
        ResourceIds2.styleableRippleView = new int[] { 2130969016 }; }
    
    /**
     * styleableVisibilityGroup, assigned here, is the longest array made of a nearly unbroken run
     * of larger-band values.
     */
    static
    {
        ResourceIds2.styleableSectionList = new int[] { 16843044, 16843045, 16843074, 2130969869,
                                                       2130969908, 2130969953, 2130969954, 2130969958,
                                                       2130970047, 2130970048, 2130970049, 2130970085,
                                                       2130970092, 2130970093 };
        ResourceIds2.styleableTextSwitcher = new int[] { 2130970112 };
        ResourceIds2.styleableUnitView = new int[] { 16842754, 16842994, 16843087 };
        ResourceIds2.styleableVisibilityGroup = new int[] { 2130969961, 2130969962, 2130969963, 2130969964,
                                                           2130969965, 2130969966, 2130969967, 2130969968,
                                                           2130969969, 2130969970, 2130969971, 2130969972,
                                                           2130969973, 2130969974, 2130969975, 2130969976,
                                                           2130969977, 2130969978, 2130969979, 2130969980,
                                                           2130969981, 2130969982, 2130969983, 2130969985,
                                                           2130969986, 2130969987 };
        ResourceIds2.styleableWidgetFrame = new int[] { 16842901, 16842902, 16842903,
                                                       16842904, 16842906, 16842907, 16843105, 16843106, 16843107,
                                                       16843108, 16843692, 16844165, 2130969150, 2130969160,
                                                       2130969994, 2130970028 }; }
    
    /**
     * Assigns styleableYearPicker, holding the single value 2130970026, and the 65-element
     * styleableXmlOptions.
     */
    static
    {
        ResourceIds2.styleableYearPicker = new int[] { 2130970026 };
        ResourceIds2.styleableXmlOptions = new int[] { 16842766, 16842906, 16843039,
                                                      16843071, 16843088, 2130968701, 2130968702, 2130968703,
                                                      2130968704, 2130968705, 2130968706, 2130968707, 2130968708,
                                                      2130968709, 2130968710, 2130968711, 2130968941, 2130968942,
                                                      2130968943, 2130968944, 2130968945, 2130968946, 2130969076,
                                                      2130969077, 2130969078, 2130969079, 2130969080, 2130969081,
                                                      2130969088, 2130969089, 2130969090, 2130969091, 2130969092,
                                                      2130969093, 2130969094, 2130969098, 2130969194, 2130969195,
                                                      2130969196, 2130969197, 2130969204, 2130969205, 2130969206,
                                                      2130969207, 2130969733, 2130969734, 2130969735, 2130969736,
                                                      2130969737, 2130969750, 2130969751, 2130969752, 2130969779,
                                                      2130969780, 2130969781, 2130969852, 2130969855, 2130969918,
                                                      2130969919, 2130969920, 2130969921, 2130969922, 2130969945,
                                                      2130969946, 2130969947 }; }
    
    /**
     * Last block of the chain. Once its final statement runs, class initialization is complete and
     * every array field declared in this class holds an array.
     */
    static
    {
        ResourceIds2.styleableZoneView = new int[] { 16842804, 2130969082, 2130969083 };
        ResourceIds2.styleableDialogTitle = new int[] { 16842927, 16843072, 2130968720,
                                                       2130968867, 2130968868, 2130968912, 2130968913, 2130968914,
                                                       2130968915, 2130968916, 2130968917, 2130969555, 2130969556,
                                                       2130969612, 2130969623, 2130969672, 2130969673, 2130969766,
                                                       2130969938, 2130969940, 2130969941, 2130970061, 2130970065,
                                                       2130970066, 2130970067, 2130970068, 2130970069, 2130970070,
                                                       2130970071, 2130970072 };
        ResourceIds2.styleableDialogButtons = new int[] { 16842804, 16842965, 16842998,
                                                         16843071, 16843072, 16843087, 2130968670 };
        ResourceIds2.styleableDialogContent = new int[] { 16843552, 16843553, 16843554,
                                                         16843555, 16843556, 16843557, 16843558, 16843559, 16843560,
                                                         16843770, 16843840, 2130970094 };
        ResourceIds2.styleableDialogMessage = new int[] { 16842960, 2130968659, 2130968905, 2130968906,
                                                         2130969061, 2130969449, 2130969661, 2130969738,
                                                         2130969916, 2130970097, 2130970099 };
        ResourceIds2.styleableDialogIcon = new int[] { 2130968909, 2130969808, 2130969809, 2130969810,
                                                      2130969811 };
        ResourceIds2.styleableDialogFooter = new int[] { 16842752, 16842970, 2130969724,
                                                        2130969727, 2130970038 };
        ResourceIds2.styleableDialogHeader = new int[] { 16842964, 2130968670, 2130968671 };
        ResourceIds2.styleableDialogDivider = new int[] { 16842948 };
        // The closing assignment. Nothing after it in the class reads or changes these fields.
        ResourceIds2.styleableDialogSpacing = new int[] { 16842960, 16842994, 16842995 };
    }
}
