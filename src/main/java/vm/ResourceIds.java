/*
 * Holds fixed tables of integer identifiers, together with named positions inside those tables,
 * all as public static constants with no methods. Each int array STYLEABLE_n is one set of
 * identifiers. Each int constant STYLEABLE_n_INDEX_i holds the value i, so a reader gets an entry
 * as STYLEABLE_n[STYLEABLE_n_INDEX_i]. The positional constants are interleaved across arrays
 * rather than grouped by array, and the arrays come last, in order of n. Nothing links an INDEX
 * value to its array except the name, so any edit to an array needs the matching constants
 * renumbered by hand.
 */
package vm;

/**
 * Styleable attribute sets; each STYLEABLE_n_INDEX_i constant is the position i of an attribute within STYLEABLE_n.
 */
public final class ResourceIds {
    /**
     * The first of the positional constants. Because the declarations mix arrays freely, find a
     * constant by its full name rather than by where it sits. Tracing this one: STYLEABLE_4 starts
     * 2130968652, 2130968665, then 2130968676 through 2130968681 at positions 2 to 7, then
     * 2130968683 onward, so STYLEABLE_4[10] is 2130968685.
     */
    public static final int STYLEABLE_4_INDEX_10 = 10;
    /**
     * Worked lookup: STYLEABLE_8 has three small values at positions 0 to 2, 2130968674 at 3,
     * 2130968702 to 2130968707 at 4 to 9, and 2130968709 to 2130968712 at 10 to 13.
     * STYLEABLE_8[13] is therefore 2130968712.
     */
    public static final int STYLEABLE_8_INDEX_13 = 13;
    /**
     * STYLEABLE_10 holds 42 entries, so valid positions run 0 to 41 and this constant picks the
     * second-to-last, 2130970144. If an entry were inserted before it, this value would have to
     * move to 41 by hand, because nothing here computes it.
     */
    public static final int STYLEABLE_10_INDEX_40 = 40;
    /**
     * The constants are plain int literals that the language treats as constant variables. Classes
     * that use them take the value when they are compiled, so after a value changes here those
     * classes only see it once they are recompiled too.
     */
    public static final int STYLEABLE_24_INDEX_2 = 2;
    public static final int STYLEABLE_32_INDEX_3 = 3;
    /**
     * Has the same value as STYLEABLE_32_INDEX_3, but it names a position in a different array.
     * The two are not interchangeable: STYLEABLE_59[3] is 2130968977, while STYLEABLE_32[3] is
     * 2130969333.
     */
    public static final int STYLEABLE_59_INDEX_3 = 3;
    public static final int STYLEABLE_61_INDEX_40 = 40;
    public static final int STYLEABLE_69_INDEX_3 = 3;
    /**
     * Worked lookup into the 75-entry STYLEABLE_69: positions 47 to 51 hold 2130969281 to
     * 2130969285, and 52 to 56 hold 2130969800 to 2130969804. STYLEABLE_69[55] is therefore
     * 2130969803.
     */
    public static final int STYLEABLE_69_INDEX_55 = 55;
    public static final int STYLEABLE_4_INDEX_11 = 11;
    public static final int STYLEABLE_8_INDEX_14 = 14;
    public static final int STYLEABLE_10_INDEX_41 = 41;
    public static final int STYLEABLE_32_INDEX_4 = 4;
    /**
     * Valid only against STYLEABLE_39, which has five entries, 0 to 4. Used with a shorter array,
     * a value like this one still fits. A larger constant, such as STYLEABLE_69_INDEX_74 used on
     * the nine-entry STYLEABLE_71, throws ArrayIndexOutOfBoundsException at the read.
     */
    public static final int STYLEABLE_39_INDEX_0 = 0;
    public static final int STYLEABLE_49_INDEX_0 = 0;
    public static final int STYLEABLE_59_INDEX_4 = 4;
    public static final int STYLEABLE_69_INDEX_4 = 4;
    public static final int STYLEABLE_69_INDEX_56 = 56;
    public static final int STYLEABLE_4_INDEX_12 = 12;
    public static final int STYLEABLE_8_INDEX_15 = 15;
    public static final int STYLEABLE_32_INDEX_5 = 5;
    public static final int STYLEABLE_39_INDEX_1 = 1;
    public static final int STYLEABLE_49_INDEX_1 = 1;
    public static final int STYLEABLE_59_INDEX_5 = 5;
    public static final int STYLEABLE_69_INDEX_5 = 5;
    public static final int STYLEABLE_69_INDEX_57 = 57;
    public static final int STYLEABLE_4_INDEX_13 = 13;
    public static final int STYLEABLE_8_INDEX_16 = 16;
    /**
     * STYLEABLE_26 has five entries, and its constants INDEX_0 to INDEX_4 are spread through the
     * list below. All five positions are named, so reordering that array would shift every one of
     * them.
     */
    public static final int STYLEABLE_26_INDEX_0 = 0;
    public static final int STYLEABLE_39_INDEX_2 = 2;
    public static final int STYLEABLE_49_INDEX_2 = 2;
    public static final int STYLEABLE_59_INDEX_6 = 6;
    public static final int STYLEABLE_63_INDEX_0 = 0;
    public static final int STYLEABLE_69_INDEX_6 = 6;
    public static final int STYLEABLE_69_INDEX_58 = 58;
    public static final int STYLEABLE_4_INDEX_14 = 14;
    public static final int STYLEABLE_8_INDEX_17 = 17;
    public static final int STYLEABLE_12_INDEX_0 = 0;
    public static final int STYLEABLE_26_INDEX_1 = 1;
    /**
     * The named positions within STYLEABLE_33 are 0, 2, 4 and 7 out of its eight entries, so they
     * are not contiguous. For example, STYLEABLE_33[7] is 2130969964, and STYLEABLE_33[2] is
     * 2130968783.
     */
    public static final int STYLEABLE_33_INDEX_0 = 0;
    public static final int STYLEABLE_39_INDEX_3 = 3;
    public static final int STYLEABLE_49_INDEX_3 = 3;
    /**
     * Within STYLEABLE_59 the named positions jump from 6 to 9. Positions 7 and 8 hold 2130969909
     * and 2130969920, and this constant lands on 2130970018, the third-to-last of the 11 entries.
     */
    public static final int STYLEABLE_59_INDEX_9 = 9;
    public static final int STYLEABLE_63_INDEX_1 = 1;
    public static final int STYLEABLE_69_INDEX_7 = 7;
    public static final int STYLEABLE_69_INDEX_59 = 59;
    public static final int STYLEABLE_4_INDEX_15 = 15;
    public static final int STYLEABLE_8_INDEX_18 = 18;
    public static final int STYLEABLE_12_INDEX_1 = 1;
    public static final int STYLEABLE_26_INDEX_2 = 2;
    public static final int STYLEABLE_33_INDEX_2 = 2;
    public static final int STYLEABLE_49_INDEX_4 = 4;
    public static final int STYLEABLE_59_INDEX_10 = 10;
    public static final int STYLEABLE_63_INDEX_2 = 2;
    public static final int STYLEABLE_69_INDEX_8 = 8;
    public static final int STYLEABLE_69_INDEX_60 = 60;
    public static final int STYLEABLE_4_INDEX_16 = 16;
    public static final int STYLEABLE_8_INDEX_19 = 19;
    public static final int STYLEABLE_12_INDEX_2 = 2;
    public static final int STYLEABLE_26_INDEX_3 = 3;
    public static final int STYLEABLE_33_INDEX_4 = 4;
    /**
     * STYLEABLE_40 has two entries, and its position 1 holds 2130970276. That same value sits at
     * position 10 of STYLEABLE_37 and at position 0 of STYLEABLE_65, so the same identifier is
     * reached through three different constants, each tied to its own array.
     */
    public static final int STYLEABLE_40_INDEX_0 = 0;
    public static final int STYLEABLE_49_INDEX_5 = 5;
    public static final int STYLEABLE_63_INDEX_3 = 3;
    public static final int STYLEABLE_69_INDEX_9 = 9;
    public static final int STYLEABLE_69_INDEX_61 = 61;
    public static final int STYLEABLE_4_INDEX_17 = 17;
    public static final int STYLEABLE_8_INDEX_20 = 20;
    public static final int STYLEABLE_12_INDEX_3 = 3;
    public static final int STYLEABLE_26_INDEX_4 = 4;
    public static final int STYLEABLE_33_INDEX_7 = 7;
    public static final int STYLEABLE_40_INDEX_1 = 1;
    public static final int STYLEABLE_49_INDEX_6 = 6;
    public static final int STYLEABLE_60_INDEX_2 = 2;
    public static final int STYLEABLE_63_INDEX_4 = 4;
    public static final int STYLEABLE_69_INDEX_10 = 10;
    public static final int STYLEABLE_69_INDEX_62 = 62;
    public static final int STYLEABLE_4_INDEX_18 = 18;
    public static final int STYLEABLE_8_INDEX_21 = 21;
    public static final int STYLEABLE_12_INDEX_4 = 4;
    public static final int STYLEABLE_49_INDEX_7 = 7;
    public static final int STYLEABLE_60_INDEX_3 = 3;
    public static final int STYLEABLE_63_INDEX_5 = 5;
    public static final int STYLEABLE_69_INDEX_11 = 11;
    /**
     * The STYLEABLE_69 constants jump from 62 to 65. In that array, positions 63 and 64 hold
     * 2130969909 and 2130969920, and 65 is the first of the run 2130969995 to 2130970001.
     */
    public static final int STYLEABLE_69_INDEX_65 = 65;
    public static final int STYLEABLE_4_INDEX_19 = 19;
    public static final int STYLEABLE_8_INDEX_22 = 22;
    public static final int STYLEABLE_34_INDEX_1 = 1;
    /**
     * STYLEABLE_41 consists only of 2130969909 and 2130969920, and these two constants cover it
     * fully. The same pair appears in many other arrays at differing positions, such as 37 and 38
     * in STYLEABLE_10 and 22 and 23 in STYLEABLE_8.
     */
    public static final int STYLEABLE_41_INDEX_0 = 0;
    public static final int STYLEABLE_49_INDEX_8 = 8;
    public static final int STYLEABLE_60_INDEX_4 = 4;
    public static final int STYLEABLE_63_INDEX_6 = 6;
    public static final int STYLEABLE_69_INDEX_12 = 12;
    public static final int STYLEABLE_69_INDEX_66 = 66;
    public static final int STYLEABLE_4_INDEX_20 = 20;
    public static final int STYLEABLE_8_INDEX_24 = 24;
    public static final int STYLEABLE_13_INDEX_0 = 0;
    public static final int STYLEABLE_28_INDEX_0 = 0;
    public static final int STYLEABLE_34_INDEX_2 = 2;
    public static final int STYLEABLE_41_INDEX_1 = 1;
    public static final int STYLEABLE_49_INDEX_9 = 9;
    public static final int STYLEABLE_60_INDEX_5 = 5;
    public static final int STYLEABLE_63_INDEX_7 = 7;
    public static final int STYLEABLE_69_INDEX_13 = 13;
    public static final int STYLEABLE_69_INDEX_67 = 67;
    public static final int STYLEABLE_4_INDEX_21 = 21;
    public static final int STYLEABLE_13_INDEX_1 = 1;
    public static final int STYLEABLE_28_INDEX_1 = 1;
    public static final int STYLEABLE_34_INDEX_3 = 3;
    public static final int STYLEABLE_49_INDEX_10 = 10;
    public static final int STYLEABLE_60_INDEX_6 = 6;
    public static final int STYLEABLE_63_INDEX_8 = 8;
    public static final int STYLEABLE_69_INDEX_14 = 14;
    public static final int STYLEABLE_69_INDEX_68 = 68;
    public static final int STYLEABLE_4_INDEX_22 = 22;
    /**
     * STYLEABLE_9 lists eleven consecutive values from 2130968765 to 2130968775, and position 0,
     * the first of them, is the only one named here.
     */
    public static final int STYLEABLE_9_INDEX_0 = 0;
    public static final int STYLEABLE_28_INDEX_2 = 2;
    public static final int STYLEABLE_34_INDEX_4 = 4;
    public static final int STYLEABLE_42_INDEX_0 = 0;
    public static final int STYLEABLE_49_INDEX_11 = 11;
    public static final int STYLEABLE_63_INDEX_9 = 9;
    public static final int STYLEABLE_69_INDEX_15 = 15;
    public static final int STYLEABLE_69_INDEX_69 = 69;
    public static final int STYLEABLE_4_INDEX_23 = 23;
    public static final int STYLEABLE_14_INDEX_0 = 0;
    public static final int STYLEABLE_28_INDEX_3 = 3;
    public static final int STYLEABLE_34_INDEX_5 = 5;
    public static final int STYLEABLE_42_INDEX_1 = 1;
    public static final int STYLEABLE_49_INDEX_12 = 12;
    /**
     * STYLEABLE_61 has 41 entries, positions 0 to 40. Its named positions skip 1 and run from 2 up
     * to 40, with INDEX_40 declared near the top of the list.
     */
    public static final int STYLEABLE_61_INDEX_0 = 0;
    public static final int STYLEABLE_69_INDEX_16 = 16;
    public static final int STYLEABLE_69_INDEX_70 = 70;
    public static final int STYLEABLE_4_INDEX_24 = 24;
    public static final int STYLEABLE_10_INDEX_0 = 0;
    public static final int STYLEABLE_14_INDEX_1 = 1;
    public static final int STYLEABLE_28_INDEX_4 = 4;
    public static final int STYLEABLE_34_INDEX_7 = 7;
    public static final int STYLEABLE_49_INDEX_13 = 13;
    public static final int STYLEABLE_61_INDEX_2 = 2;
    public static final int STYLEABLE_64_INDEX_0 = 0;
    public static final int STYLEABLE_69_INDEX_17 = 17;
    public static final int STYLEABLE_69_INDEX_71 = 71;
    public static final int STYLEABLE_4_INDEX_25 = 25;
    public static final int STYLEABLE_10_INDEX_1 = 1;
    public static final int STYLEABLE_14_INDEX_2 = 2;
    public static final int STYLEABLE_34_INDEX_8 = 8;
    public static final int STYLEABLE_43_INDEX_0 = 0;
    public static final int STYLEABLE_49_INDEX_14 = 14;
    public static final int STYLEABLE_61_INDEX_3 = 3;
    public static final int STYLEABLE_69_INDEX_18 = 18;
    public static final int STYLEABLE_69_INDEX_72 = 72;
    public static final int STYLEABLE_4_INDEX_26 = 26;
    public static final int STYLEABLE_10_INDEX_3 = 3;
    public static final int STYLEABLE_34_INDEX_9 = 9;
    public static final int STYLEABLE_43_INDEX_1 = 1;
    public static final int STYLEABLE_49_INDEX_15 = 15;
    public static final int STYLEABLE_61_INDEX_4 = 4;
    /**
     * STYLEABLE_65 has a single entry, so 0 is the only position that reads without an exception.
     */
    public static final int STYLEABLE_65_INDEX_0 = 0;
    public static final int STYLEABLE_69_INDEX_19 = 19;
    public static final int STYLEABLE_69_INDEX_73 = 73;
    public static final int STYLEABLE_4_INDEX_27 = 27;
    public static final int STYLEABLE_10_INDEX_4 = 4;
    public static final int STYLEABLE_30_INDEX_0 = 0;
    public static final int STYLEABLE_34_INDEX_10 = 10;
    public static final int STYLEABLE_43_INDEX_2 = 2;
    public static final int STYLEABLE_49_INDEX_16 = 16;
    public static final int STYLEABLE_61_INDEX_5 = 5;
    public static final int STYLEABLE_69_INDEX_20 = 20;
    public static final int STYLEABLE_69_INDEX_74 = 74;
    public static final int STYLEABLE_10_INDEX_5 = 5;
    public static final int STYLEABLE_30_INDEX_1 = 1;
    public static final int STYLEABLE_43_INDEX_3 = 3;
    public static final int STYLEABLE_49_INDEX_17 = 17;
    public static final int STYLEABLE_61_INDEX_6 = 6;
    public static final int STYLEABLE_69_INDEX_21 = 21;
    /**
     * STYLEABLE_5 has 16 entries, and its constants name positions 1 to 15. Position 0, which
     * holds 16843065, has no constant of its own.
     */
    public static final int STYLEABLE_5_INDEX_1 = 1;
    public static final int STYLEABLE_10_INDEX_6 = 6;
    public static final int STYLEABLE_30_INDEX_2 = 2;
    public static final int STYLEABLE_35_INDEX_0 = 0;
    public static final int STYLEABLE_43_INDEX_4 = 4;
    public static final int STYLEABLE_49_INDEX_18 = 18;
    public static final int STYLEABLE_61_INDEX_7 = 7;
    public static final int STYLEABLE_67_INDEX_0 = 0;
    public static final int STYLEABLE_69_INDEX_22 = 22;
    public static final int STYLEABLE_70_INDEX_0 = 0;
    public static final int STYLEABLE_5_INDEX_2 = 2;
    public static final int STYLEABLE_10_INDEX_7 = 7;
    /**
     * STYLEABLE_18 has seven entries, and its named positions are 0 and 2 to 6. STYLEABLE_18[2] is
     * 2130969160.
     */
    public static final int STYLEABLE_18_INDEX_0 = 0;
    public static final int STYLEABLE_30_INDEX_3 = 3;
    public static final int STYLEABLE_35_INDEX_1 = 1;
    public static final int STYLEABLE_43_INDEX_5 = 5;
    public static final int STYLEABLE_49_INDEX_19 = 19;
    public static final int STYLEABLE_61_INDEX_8 = 8;
    public static final int STYLEABLE_67_INDEX_1 = 1;
    public static final int STYLEABLE_69_INDEX_23 = 23;
    public static final int STYLEABLE_70_INDEX_1 = 1;
    public static final int STYLEABLE_5_INDEX_3 = 3;
    public static final int STYLEABLE_10_INDEX_8 = 8;
    public static final int STYLEABLE_18_INDEX_2 = 2;
    public static final int STYLEABLE_30_INDEX_4 = 4;
    public static final int STYLEABLE_35_INDEX_2 = 2;
    public static final int STYLEABLE_43_INDEX_6 = 6;
    public static final int STYLEABLE_49_INDEX_20 = 20;
    public static final int STYLEABLE_61_INDEX_9 = 9;
    public static final int STYLEABLE_67_INDEX_2 = 2;
    public static final int STYLEABLE_69_INDEX_24 = 24;
    public static final int STYLEABLE_70_INDEX_2 = 2;
    public static final int STYLEABLE_5_INDEX_4 = 4;
    public static final int STYLEABLE_10_INDEX_9 = 9;
    public static final int STYLEABLE_18_INDEX_3 = 3;
    public static final int STYLEABLE_30_INDEX_5 = 5;
    public static final int STYLEABLE_35_INDEX_3 = 3;
    public static final int STYLEABLE_49_INDEX_21 = 21;
    public static final int STYLEABLE_61_INDEX_10 = 10;
    public static final int STYLEABLE_67_INDEX_3 = 3;
    public static final int STYLEABLE_69_INDEX_25 = 25;
    public static final int STYLEABLE_5_INDEX_5 = 5;
    public static final int STYLEABLE_10_INDEX_10 = 10;
    public static final int STYLEABLE_18_INDEX_4 = 4;
    public static final int STYLEABLE_30_INDEX_6 = 6;
    public static final int STYLEABLE_35_INDEX_4 = 4;
    public static final int STYLEABLE_44_INDEX_0 = 0;
    public static final int STYLEABLE_49_INDEX_22 = 22;
    public static final int STYLEABLE_61_INDEX_11 = 11;
    public static final int STYLEABLE_67_INDEX_4 = 4;
    public static final int STYLEABLE_69_INDEX_26 = 26;
    /**
     * STYLEABLE_71 has nine entries, and INDEX_0 through INDEX_8 name every one of them. Its
     * position 0 holds 16842804, which is also position 0 of STYLEABLE_10, STYLEABLE_45 and
     * STYLEABLE_70.
     */
    public static final int STYLEABLE_71_INDEX_0 = 0;
    public static final int STYLEABLE_5_INDEX_6 = 6;
    public static final int STYLEABLE_10_INDEX_11 = 11;
    public static final int STYLEABLE_18_INDEX_5 = 5;
    public static final int STYLEABLE_35_INDEX_5 = 5;
    public static final int STYLEABLE_44_INDEX_1 = 1;
    public static final int STYLEABLE_49_INDEX_23 = 23;
    public static final int STYLEABLE_61_INDEX_12 = 12;
    public static final int STYLEABLE_67_INDEX_5 = 5;
    public static final int STYLEABLE_69_INDEX_27 = 27;
    public static final int STYLEABLE_71_INDEX_1 = 1;
    public static final int STYLEABLE_5_INDEX_7 = 7;
    public static final int STYLEABLE_10_INDEX_12 = 12;
    public static final int STYLEABLE_18_INDEX_6 = 6;
    public static final int STYLEABLE_31_INDEX_0 = 0;
    public static final int STYLEABLE_35_INDEX_6 = 6;
    public static final int STYLEABLE_44_INDEX_2 = 2;
    public static final int STYLEABLE_61_INDEX_13 = 13;
    public static final int STYLEABLE_67_INDEX_6 = 6;
    public static final int STYLEABLE_69_INDEX_28 = 28;
    public static final int STYLEABLE_71_INDEX_2 = 2;
    public static final int STYLEABLE_5_INDEX_8 = 8;
    public static final int STYLEABLE_10_INDEX_13 = 13;
    public static final int STYLEABLE_31_INDEX_1 = 1;
    public static final int STYLEABLE_35_INDEX_7 = 7;
    public static final int STYLEABLE_44_INDEX_3 = 3;
    public static final int STYLEABLE_61_INDEX_14 = 14;
    public static final int STYLEABLE_67_INDEX_7 = 7;
    public static final int STYLEABLE_69_INDEX_29 = 29;
    public static final int STYLEABLE_71_INDEX_3 = 3;
    /**
     * STYLEABLE_1 has nine entries, and INDEX_0 to INDEX_8, spread over the following
     * declarations, name them all. For example, STYLEABLE_1[3] is 2130969099.
     */
    public static final int STYLEABLE_1_INDEX_0 = 0;
    public static final int STYLEABLE_5_INDEX_9 = 9;
    public static final int STYLEABLE_10_INDEX_14 = 14;
    public static final int STYLEABLE_19_INDEX_0 = 0;
    public static final int STYLEABLE_31_INDEX_2 = 2;
    public static final int STYLEABLE_35_INDEX_8 = 8;
    public static final int STYLEABLE_44_INDEX_4 = 4;
    public static final int STYLEABLE_61_INDEX_15 = 15;
    public static final int STYLEABLE_67_INDEX_8 = 8;
    public static final int STYLEABLE_69_INDEX_30 = 30;
    public static final int STYLEABLE_71_INDEX_4 = 4;
    public static final int STYLEABLE_1_INDEX_1 = 1;
    public static final int STYLEABLE_5_INDEX_10 = 10;
    public static final int STYLEABLE_10_INDEX_15 = 15;
    public static final int STYLEABLE_19_INDEX_1 = 1;
    public static final int STYLEABLE_31_INDEX_3 = 3;
    public static final int STYLEABLE_35_INDEX_9 = 9;
    public static final int STYLEABLE_52_INDEX_0 = 0;
    public static final int STYLEABLE_61_INDEX_16 = 16;
    public static final int STYLEABLE_67_INDEX_9 = 9;
    public static final int STYLEABLE_69_INDEX_31 = 31;
    public static final int STYLEABLE_71_INDEX_5 = 5;
    public static final int STYLEABLE_1_INDEX_2 = 2;
    public static final int STYLEABLE_5_INDEX_11 = 11;
    public static final int STYLEABLE_10_INDEX_16 = 16;
    public static final int STYLEABLE_31_INDEX_4 = 4;
    public static final int STYLEABLE_45_INDEX_0 = 0;
    public static final int STYLEABLE_61_INDEX_17 = 17;
    public static final int STYLEABLE_67_INDEX_10 = 10;
    public static final int STYLEABLE_69_INDEX_32 = 32;
    public static final int STYLEABLE_71_INDEX_6 = 6;
    public static final int STYLEABLE_1_INDEX_3 = 3;
    public static final int STYLEABLE_5_INDEX_12 = 12;
    public static final int STYLEABLE_10_INDEX_17 = 17;
    /**
     * STYLEABLE_20 has 17 entries. Its named positions run 0 to 12 and then 15 and 16, where
     * positions 13 and 14 hold 2130969909 and 2130969920.
     */
    public static final int STYLEABLE_20_INDEX_0 = 0;
    public static final int STYLEABLE_31_INDEX_5 = 5;
    public static final int STYLEABLE_36_INDEX_0 = 0;
    public static final int STYLEABLE_45_INDEX_1 = 1;
    public static final int STYLEABLE_53_INDEX_0 = 0;
    public static final int STYLEABLE_61_INDEX_18 = 18;
    public static final int STYLEABLE_67_INDEX_11 = 11;
    public static final int STYLEABLE_69_INDEX_33 = 33;
    public static final int STYLEABLE_71_INDEX_7 = 7;
    public static final int STYLEABLE_1_INDEX_4 = 4;
    public static final int STYLEABLE_5_INDEX_13 = 13;
    public static final int STYLEABLE_10_INDEX_18 = 18;
    public static final int STYLEABLE_20_INDEX_1 = 1;
    public static final int STYLEABLE_31_INDEX_6 = 6;
    public static final int STYLEABLE_36_INDEX_1 = 1;
    public static final int STYLEABLE_45_INDEX_2 = 2;
    public static final int STYLEABLE_53_INDEX_1 = 1;
    public static final int STYLEABLE_61_INDEX_19 = 19;
    public static final int STYLEABLE_67_INDEX_12 = 12;
    public static final int STYLEABLE_69_INDEX_34 = 34;
    public static final int STYLEABLE_71_INDEX_8 = 8;
    public static final int STYLEABLE_1_INDEX_5 = 5;
    public static final int STYLEABLE_5_INDEX_14 = 14;
    public static final int STYLEABLE_10_INDEX_19 = 19;
    public static final int STYLEABLE_20_INDEX_2 = 2;
    public static final int STYLEABLE_31_INDEX_7 = 7;
    public static final int STYLEABLE_36_INDEX_2 = 2;
    public static final int STYLEABLE_61_INDEX_20 = 20;
    public static final int STYLEABLE_67_INDEX_13 = 13;
    public static final int STYLEABLE_69_INDEX_35 = 35;
    public static final int STYLEABLE_1_INDEX_6 = 6;
    public static final int STYLEABLE_5_INDEX_15 = 15;
    public static final int STYLEABLE_10_INDEX_20 = 20;
    public static final int STYLEABLE_20_INDEX_3 = 3;
    public static final int STYLEABLE_31_INDEX_8 = 8;
    public static final int STYLEABLE_36_INDEX_3 = 3;
    public static final int STYLEABLE_61_INDEX_21 = 21;
    public static final int STYLEABLE_67_INDEX_14 = 14;
    public static final int STYLEABLE_69_INDEX_36 = 36;
    public static final int STYLEABLE_1_INDEX_7 = 7;
    public static final int STYLEABLE_10_INDEX_21 = 21;
    public static final int STYLEABLE_20_INDEX_4 = 4;
    public static final int STYLEABLE_31_INDEX_9 = 9;
    public static final int STYLEABLE_36_INDEX_4 = 4;
    public static final int STYLEABLE_47_INDEX_0 = 0;
    public static final int STYLEABLE_55_INDEX_0 = 0;
    public static final int STYLEABLE_61_INDEX_22 = 22;
    public static final int STYLEABLE_67_INDEX_15 = 15;
    public static final int STYLEABLE_69_INDEX_37 = 37;
    public static final int STYLEABLE_1_INDEX_8 = 8;
    public static final int STYLEABLE_10_INDEX_22 = 22;
    public static final int STYLEABLE_20_INDEX_5 = 5;
    public static final int STYLEABLE_31_INDEX_10 = 10;
    public static final int STYLEABLE_36_INDEX_5 = 5;
    public static final int STYLEABLE_47_INDEX_1 = 1;
    public static final int STYLEABLE_61_INDEX_23 = 23;
    public static final int STYLEABLE_67_INDEX_16 = 16;
    public static final int STYLEABLE_69_INDEX_38 = 38;
    /**
     * The STYLEABLE_7 constants name positions 0 and 2 of its five entries, so STYLEABLE_7[2]
     * reads 2130969347.
     */
    public static final int STYLEABLE_7_INDEX_0 = 0;
    public static final int STYLEABLE_10_INDEX_23 = 23;
    public static final int STYLEABLE_20_INDEX_6 = 6;
    public static final int STYLEABLE_31_INDEX_11 = 11;
    public static final int STYLEABLE_36_INDEX_6 = 6;
    public static final int STYLEABLE_47_INDEX_2 = 2;
    public static final int STYLEABLE_61_INDEX_24 = 24;
    public static final int STYLEABLE_67_INDEX_17 = 17;
    public static final int STYLEABLE_69_INDEX_39 = 39;
    public static final int STYLEABLE_7_INDEX_2 = 2;
    public static final int STYLEABLE_10_INDEX_24 = 24;
    public static final int STYLEABLE_20_INDEX_7 = 7;
    public static final int STYLEABLE_31_INDEX_12 = 12;
    public static final int STYLEABLE_36_INDEX_7 = 7;
    public static final int STYLEABLE_47_INDEX_3 = 3;
    public static final int STYLEABLE_61_INDEX_25 = 25;
    public static final int STYLEABLE_67_INDEX_18 = 18;
    public static final int STYLEABLE_69_INDEX_40 = 40;
    /**
     * STYLEABLE_3 has three entries, 2130969459 to 2130969461, and INDEX_0 to INDEX_2 cover it
     * completely.
     */
    public static final int STYLEABLE_3_INDEX_0 = 0;
    public static final int STYLEABLE_10_INDEX_25 = 25;
    public static final int STYLEABLE_20_INDEX_8 = 8;
    public static final int STYLEABLE_31_INDEX_13 = 13;
    /**
     * STYLEABLE_36 has 13 entries, and its named positions are 0 to 7, 11 and 12. STYLEABLE_36[11]
     * is 2130970018, and STYLEABLE_36[12] is 2130970019.
     */
    public static final int STYLEABLE_36_INDEX_11 = 11;
    public static final int STYLEABLE_47_INDEX_4 = 4;
    public static final int STYLEABLE_58_INDEX_0 = 0;
    public static final int STYLEABLE_61_INDEX_26 = 26;
    public static final int STYLEABLE_67_INDEX_19 = 19;
    public static final int STYLEABLE_69_INDEX_41 = 41;
    public static final int STYLEABLE_3_INDEX_1 = 1;
    public static final int STYLEABLE_8_INDEX_0 = 0;
    public static final int STYLEABLE_10_INDEX_26 = 26;
    public static final int STYLEABLE_20_INDEX_9 = 9;
    public static final int STYLEABLE_31_INDEX_14 = 14;
    public static final int STYLEABLE_36_INDEX_12 = 12;
    public static final int STYLEABLE_58_INDEX_1 = 1;
    public static final int STYLEABLE_61_INDEX_27 = 27;
    public static final int STYLEABLE_67_INDEX_20 = 20;
    public static final int STYLEABLE_69_INDEX_42 = 42;
    public static final int STYLEABLE_3_INDEX_2 = 2;
    public static final int STYLEABLE_8_INDEX_1 = 1;
    public static final int STYLEABLE_10_INDEX_27 = 27;
    public static final int STYLEABLE_20_INDEX_10 = 10;
    public static final int STYLEABLE_31_INDEX_15 = 15;
    public static final int STYLEABLE_48_INDEX_0 = 0;
    public static final int STYLEABLE_58_INDEX_2 = 2;
    public static final int STYLEABLE_61_INDEX_28 = 28;
    public static final int STYLEABLE_67_INDEX_21 = 21;
    public static final int STYLEABLE_69_INDEX_43 = 43;
    public static final int STYLEABLE_8_INDEX_2 = 2;
    public static final int STYLEABLE_10_INDEX_28 = 28;
    public static final int STYLEABLE_20_INDEX_11 = 11;
    public static final int STYLEABLE_31_INDEX_16 = 16;
    public static final int STYLEABLE_37_INDEX_0 = 0;
    public static final int STYLEABLE_48_INDEX_1 = 1;
    public static final int STYLEABLE_58_INDEX_3 = 3;
    public static final int STYLEABLE_61_INDEX_29 = 29;
    public static final int STYLEABLE_67_INDEX_22 = 22;
    public static final int STYLEABLE_69_INDEX_44 = 44;
    /**
     * With this declaration, STYLEABLE_4's constants reach down to position 0. Together with those
     * above, they name all 28 positions, 0 to 27.
     */
    public static final int STYLEABLE_4_INDEX_0 = 0;
    public static final int STYLEABLE_8_INDEX_3 = 3;
    public static final int STYLEABLE_10_INDEX_29 = 29;
    public static final int STYLEABLE_20_INDEX_12 = 12;
    public static final int STYLEABLE_31_INDEX_17 = 17;
    public static final int STYLEABLE_37_INDEX_1 = 1;
    public static final int STYLEABLE_48_INDEX_2 = 2;
    public static final int STYLEABLE_58_INDEX_4 = 4;
    public static final int STYLEABLE_61_INDEX_30 = 30;
    public static final int STYLEABLE_67_INDEX_23 = 23;
    public static final int STYLEABLE_69_INDEX_45 = 45;
    public static final int STYLEABLE_4_INDEX_1 = 1;
    public static final int STYLEABLE_8_INDEX_4 = 4;
    public static final int STYLEABLE_10_INDEX_30 = 30;
    public static final int STYLEABLE_20_INDEX_15 = 15;
    public static final int STYLEABLE_31_INDEX_18 = 18;
    public static final int STYLEABLE_37_INDEX_2 = 2;
    public static final int STYLEABLE_48_INDEX_3 = 3;
    public static final int STYLEABLE_58_INDEX_5 = 5;
    public static final int STYLEABLE_61_INDEX_31 = 31;
    public static final int STYLEABLE_67_INDEX_24 = 24;
    public static final int STYLEABLE_69_INDEX_46 = 46;
    public static final int STYLEABLE_4_INDEX_2 = 2;
    public static final int STYLEABLE_8_INDEX_5 = 5;
    public static final int STYLEABLE_10_INDEX_31 = 31;
    public static final int STYLEABLE_20_INDEX_16 = 16;
    public static final int STYLEABLE_31_INDEX_19 = 19;
    public static final int STYLEABLE_37_INDEX_3 = 3;
    public static final int STYLEABLE_48_INDEX_4 = 4;
    public static final int STYLEABLE_58_INDEX_6 = 6;
    public static final int STYLEABLE_61_INDEX_32 = 32;
    public static final int STYLEABLE_67_INDEX_25 = 25;
    public static final int STYLEABLE_69_INDEX_47 = 47;
    public static final int STYLEABLE_4_INDEX_3 = 3;
    public static final int STYLEABLE_8_INDEX_6 = 6;
    public static final int STYLEABLE_10_INDEX_32 = 32;
    public static final int STYLEABLE_31_INDEX_21 = 21;
    public static final int STYLEABLE_37_INDEX_4 = 4;
    public static final int STYLEABLE_48_INDEX_5 = 5;
    public static final int STYLEABLE_58_INDEX_7 = 7;
    public static final int STYLEABLE_61_INDEX_33 = 33;
    public static final int STYLEABLE_67_INDEX_26 = 26;
    public static final int STYLEABLE_69_INDEX_48 = 48;
    public static final int STYLEABLE_4_INDEX_4 = 4;
    public static final int STYLEABLE_8_INDEX_7 = 7;
    public static final int STYLEABLE_10_INDEX_33 = 33;
    /**
     * STYLEABLE_21 has one entry, 2130968700, which is also the first of the two entries in
     * STYLEABLE_19. Both arrays reach it through their own INDEX_0.
     */
    public static final int STYLEABLE_21_INDEX_0 = 0;
    public static final int STYLEABLE_31_INDEX_22 = 22;
    public static final int STYLEABLE_37_INDEX_6 = 6;
    public static final int STYLEABLE_48_INDEX_6 = 6;
    public static final int STYLEABLE_58_INDEX_8 = 8;
    public static final int STYLEABLE_61_INDEX_34 = 34;
    public static final int STYLEABLE_69_INDEX_49 = 49;
    public static final int STYLEABLE_4_INDEX_5 = 5;
    public static final int STYLEABLE_8_INDEX_8 = 8;
    public static final int STYLEABLE_10_INDEX_34 = 34;
    public static final int STYLEABLE_31_INDEX_23 = 23;
    public static final int STYLEABLE_37_INDEX_7 = 7;
    public static final int STYLEABLE_48_INDEX_7 = 7;
    public static final int STYLEABLE_58_INDEX_9 = 9;
    public static final int STYLEABLE_61_INDEX_35 = 35;
    public static final int STYLEABLE_68_INDEX_0 = 0;
    public static final int STYLEABLE_69_INDEX_50 = 50;
    public static final int STYLEABLE_4_INDEX_6 = 6;
    public static final int STYLEABLE_8_INDEX_9 = 9;
    public static final int STYLEABLE_10_INDEX_35 = 35;
    public static final int STYLEABLE_37_INDEX_8 = 8;
    public static final int STYLEABLE_48_INDEX_8 = 8;
    public static final int STYLEABLE_61_INDEX_36 = 36;
    public static final int STYLEABLE_69_INDEX_51 = 51;
    public static final int STYLEABLE_4_INDEX_7 = 7;
    public static final int STYLEABLE_8_INDEX_10 = 10;
    public static final int STYLEABLE_10_INDEX_36 = 36;
    public static final int STYLEABLE_32_INDEX_0 = 0;
    public static final int STYLEABLE_37_INDEX_9 = 9;
    public static final int STYLEABLE_48_INDEX_9 = 9;
    public static final int STYLEABLE_59_INDEX_0 = 0;
    public static final int STYLEABLE_61_INDEX_37 = 37;
    /**
     * STYLEABLE_69's constants start here at 0 and run through 74, the last valid position of its
     * 75 entries. The gaps are 63 and 64.
     */
    public static final int STYLEABLE_69_INDEX_0 = 0;
    public static final int STYLEABLE_69_INDEX_52 = 52;
    public static final int STYLEABLE_4_INDEX_8 = 8;
    public static final int STYLEABLE_8_INDEX_11 = 11;
    public static final int STYLEABLE_10_INDEX_37 = 37;
    public static final int STYLEABLE_24_INDEX_0 = 0;
    public static final int STYLEABLE_32_INDEX_1 = 1;
    public static final int STYLEABLE_37_INDEX_10 = 10;
    public static final int STYLEABLE_48_INDEX_10 = 10;
    public static final int STYLEABLE_59_INDEX_1 = 1;
    public static final int STYLEABLE_61_INDEX_38 = 38;
    public static final int STYLEABLE_69_INDEX_1 = 1;
    public static final int STYLEABLE_69_INDEX_53 = 53;
    public static final int STYLEABLE_4_INDEX_9 = 9;
    public static final int STYLEABLE_8_INDEX_12 = 12;
    public static final int STYLEABLE_10_INDEX_39 = 39;
    public static final int STYLEABLE_24_INDEX_1 = 1;
    public static final int STYLEABLE_32_INDEX_2 = 2;
    public static final int STYLEABLE_48_INDEX_11 = 11;
    public static final int STYLEABLE_59_INDEX_2 = 2;
    public static final int STYLEABLE_61_INDEX_39 = 39;
    public static final int STYLEABLE_69_INDEX_2 = 2;
    /**
     * The last positional constant. Everything after this line is an array, and each array is a
     * new instance created once when the class initializes.
     */
    public static final int STYLEABLE_69_INDEX_54 = 54;
    /**
     * final fixes only the reference. The elements of this and every other array can still be
     * assigned, and all readers share the one instance, so a write would be seen everywhere.
     * Within each array here the values ascend.
     */
    public static final int[] STYLEABLE_1 = {16842964, 16843919, 16844096, 2130969099, 2130969136, 2130969463, 2130969464, 2130969465, 2130970014};
    public static final int[] STYLEABLE_2 = {2130970005, 2130970006, 2130970010, 2130970011};
    public static final int[] STYLEABLE_3 = {2130969459, 2130969460, 2130969461};
    /**
     * STYLEABLE_4 holds 28 entries. The constants STYLEABLE_4_INDEX_0 through STYLEABLE_4_INDEX_27
     * correspond to these in order, so inserting a value at position k requires raising every
     * constant from k upward by one.
     */
    public static final int[] STYLEABLE_4 = {2130968652, 2130968665, 2130968676, 2130968677, 2130968678, 2130968679, 2130968680, 2130968681, 2130968683, 2130968684, 2130968685, 2130968686, 2130968687, 2130968688, 2130968689, 2130968690, 2130968691, 2130968692, 2130968693, 2130969291, 2130969292, 2130969385, 2130969659, 2130969663, 2130969772, 2130969775, 2130970281, 2130970282};
    public static final int[] STYLEABLE_5 = {16843065, 2130969273, 2130969322, 2130969325, 2130969330, 2130969676, 2130969934, 2130969936, 2130970235, 2130970238, 2130970255, 2130970292, 2130970298, 2130970300, 2130970301, 2130970302};
    public static final int[] STYLEABLE_6 = {2130968621, 2130968674, 2130969099, 2130969171, 2130969172, 2130969173, 2130969174, 2130969175, 2130969176, 2130969177, 2130969277, 2130969669, 2130969743, 2130969789, 2130969791, 2130969792, 2130969863};
    public static final int[] STYLEABLE_7 = {16843072, 2130968939, 2130969347, 2130969909, 2130969920};
    /**
     * The same value can sit at different positions in different arrays. Here 2130968674 is at
     * position 3, but in STYLEABLE_49 it is at position 1, so STYLEABLE_8_INDEX_3 and
     * STYLEABLE_49_INDEX_1 both read it, each only from its own array.
     */
    public static final int[] STYLEABLE_8 = {16843039, 16843040, 16843840, 2130968674, 2130968702, 2130968703, 2130968704, 2130968705, 2130968706, 2130968707, 2130968709, 2130968710, 2130968711, 2130968712, 2130969248, 2130969597, 2130969598, 2130969599, 2130969789, 2130969791, 2130969792, 2130969796, 2130969909, 2130969920, 2130969933};
    public static final int[] STYLEABLE_9 = {2130968765, 2130968766, 2130968767, 2130968768, 2130968769, 2130968770, 2130968771, 2130968772, 2130968773, 2130968774, 2130968775};
    /**
     * STYLEABLE_10 holds 42 entries: seven small values at 0 to 6, then ascending larger ones. Its
     * named positions cover 0 to 41 except 2 and 38.
     */
    public static final int[] STYLEABLE_10 = {16842804, 16842901, 16842904, 16842923, 16843039, 16843087, 16843237, 2130968785, 2130968786, 2130968790, 2130968791, 2130968794, 2130968795, 2130968796, 2130968798, 2130968799, 2130968800, 2130968801, 2130968802, 2130968803, 2130968804, 2130968809, 2130968810, 2130968811, 2130968813, 2130968829, 2130968830, 2130968831, 2130968832, 2130968833, 2130968834, 2130968835, 2130969122, 2130969274, 2130969295, 2130969301, 2130969872, 2130969909, 2130969920, 2130969939, 2130970144, 2130970160};
    public static final int[] STYLEABLE_11 = {2130968784, 2130968805, 2130968806, 2130968807, 2130969906, 2130969963, 2130969964};
    public static final int[] STYLEABLE_12 = {2130969321, 2130969324, 2130969326, 2130969328, 2130969329};
    public static final int[] STYLEABLE_13 = {2130968825, 2130968828};
    public static final int[] STYLEABLE_14 = {2130968826, 2130969631, 2130969907};
    public static final int[] STYLEABLE_15 = {2130968841, 2130968842, 2130968843, 2130968844, 2130968845, 2130968846, 2130968981, 2130969147, 2130969148, 2130969149, 2130969150, 2130969151, 2130969152, 2130969153, 2130969154, 2130969155, 2130969156, 2130969157, 2130969170, 2130969241, 2130969662, 2130969887, 2130969889, 2130970015, 2130970027, 2130970029, 2130970202, 2130970204, 2130970205, 2130970212, 2130970213, 2130970216, 2130970219};
    public static final int[] STYLEABLE_16 = {2130969397, 2130969398};
    public static final int[] STYLEABLE_17 = {2130968674, 2130969789, 2130969796};
    public static final int[] STYLEABLE_18 = {2130968840, 2130969099, 2130969160, 2130969161, 2130969274, 2130969939, 2130969952};
    public static final int[] STYLEABLE_19 = {2130968700, 2130968701};
    public static final int[] STYLEABLE_20 = {16842766, 2130968674, 2130968675, 2130968717, 2130969099, 2130969122, 2130969178, 2130969180, 2130969274, 2130969293, 2130969661, 2130969838, 2130969872, 2130969909, 2130969920, 2130969939, 2130970274};
    /**
     * Single entry, so STYLEABLE_21.length is 1 and only STYLEABLE_21_INDEX_0 is in range.
     */
    public static final int[] STYLEABLE_21 = {2130968700};
    public static final int[] STYLEABLE_22 = {2130968674, 2130969595, 2130969597, 2130969598, 2130969599};
    public static final int[] STYLEABLE_23 = {2130969288, 2130969468};
    public static final int[] STYLEABLE_24 = {16843017, 16843264, 2130969243};
    public static final int[] STYLEABLE_25 = {2130969595, 2130969597, 2130969598, 2130969599, 2130969789, 2130969791, 2130969792, 2130969794, 2130969796};
    public static final int[] STYLEABLE_26 = {2130969320, 2130969327, 2130970251, 2130970253, 2130970254};
    public static final int[] STYLEABLE_27 = {2130968948, 2130968949, 2130968964, 2130969325, 2130969329};
    public static final int[] STYLEABLE_28 = {2130968666, 2130968667, 2130968668, 2130968669, 2130968674};
    public static final int[] STYLEABLE_29 = {2130969600, 2130969601, 2130969602, 2130969603, 2130969604, 2130969605};
    public static final int[] STYLEABLE_30 = {16843296, 16843916, 2130969091, 2130969958, 2130969959, 2130969960, 2130969961};
    /**
     * STYLEABLE_31 has 24 entries. The named positions run 0 to 23 except 20, which holds
     * 2130969920.
     */
    public static final int[] STYLEABLE_31 = {16842964, 16843014, 16843191, 16843192, 16843193, 16843194, 16843237, 2130968674, 2130968675, 2130968992, 2130969099, 2130969294, 2130969296, 2130969298, 2130969300, 2130969302, 2130969303, 2130969784, 2130969872, 2130969909, 2130969920, 2130970018, 2130970019, 2130970218};
    public static final int[] STYLEABLE_32 = {16842766, 16843027, 2130968751, 2130969333, 2130969909, 2130969920};
    public static final int[] STYLEABLE_33 = {16842766, 16843027, 2130968783, 2130969333, 2130969906, 2130969909, 2130969920, 2130969964};
    /**
     * STYLEABLE_34 has 11 entries, with named positions 1 to 5 and 7 to 10. STYLEABLE_34[7] is
     * 2130969850.
     */
    public static final int[] STYLEABLE_34 = {16843277, 2130968674, 2130969041, 2130969042, 2130969043, 2130969044, 2130969769, 2130969850, 2130970315, 2130970316, 2130970317};
    public static final int[] STYLEABLE_35 = {16843191, 16843192, 16843193, 16843194, 2130969344, 2130969358, 2130969359, 2130969366, 2130969367, 2130969372};
    public static final int[] STYLEABLE_36 = {16843237, 2130968760, 2130968785, 2130968787, 2130968788, 2130968789, 2130968790, 2130969872, 2130969909, 2130969920, 2130970007, 2130970018, 2130970019};
    public static final int[] STYLEABLE_37 = {16843015, 2130968743, 2130968745, 2130968747, 2130968748, 2130968755, 2130968776, 2130968792, 2130969124, 2130969131, 2130970276};
    public static final int[] STYLEABLE_38 = {2130970008, 2130970009};
    public static final int[] STYLEABLE_39 = {2130969064, 2130969066, 2130969067, 2130969069, 2130969388};
    public static final int[] STYLEABLE_40 = {2130968755, 2130970276};
    public static final int[] STYLEABLE_41 = {2130969909, 2130969920};
    public static final int[] STYLEABLE_42 = {2130969038, 2130970017};
    public static final int[] STYLEABLE_43 = {2130970170, 2130970171, 2130970172, 2130970173, 2130970240, 2130970241, 2130970242};
    public static final int[] STYLEABLE_44 = {16843958, 16844144, 16844159, 2130969239, 2130969467};
    public static final int[] STYLEABLE_45 = {16842804, 16844159, 2130969467};
    public static final int[] STYLEABLE_46 = {2130968674, 2130968827, 2130969376};
    public static final int[] STYLEABLE_47 = {2130969487, 2130969489, 2130969743, 2130970028, 2130970203};
    public static final int[] STYLEABLE_48 = {16843093, 16843097, 16843173, 2130969137, 2130969138, 2130969139, 2130969140, 2130969141, 2130969144, 2130969158, 2130969596, 2130969909};
    /**
     * STYLEABLE_49 has 24 entries, and every position 0 to 23 has a constant, from
     * STYLEABLE_49_INDEX_0 (2130968615) to STYLEABLE_49_INDEX_23 (2130969668).
     */
    public static final int[] STYLEABLE_49 = {2130968615, 2130968674, 2130969099, 2130969289, 2130969290, 2130969297, 2130969342, 2130969343, 2130969345, 2130969348, 2130969350, 2130969351, 2130969355, 2130969356, 2130969357, 2130969369, 2130969370, 2130969371, 2130969372, 2130969380, 2130969381, 2130969384, 2130969666, 2130969668};
    public static final int[] STYLEABLE_50 = {2130968839, 2130968973, 2130969136, 2130969143, 2130969145, 2130969146, 2130969266, 2130969267, 2130969353, 2130969365, 2130969670, 2130969789, 2130969794, 2130969796, 2130969890, 2130969909, 2130969920, 2130970025};
    public static final int[] STYLEABLE_51 = {16842931, 16842964, 16842973, 16843039, 2130968720, 2130969066, 2130969067, 2130969089, 2130969099, 2130969119, 2130969266, 2130969343, 2130969346, 2130969349, 2130969350, 2130969351, 2130969352, 2130969357, 2130969358, 2130969359, 2130969360, 2130969361, 2130969362, 2130969363, 2130969364, 2130969368, 2130969370, 2130969372, 2130969373, 2130969668, 2130969741, 2130969744, 2130969747, 2130969748, 2130969749, 2130969750, 2130969751, 2130969752, 2130969753, 2130969754, 2130969755, 2130969756, 2130969757, 2130969758, 2130969759, 2130969760, 2130969761, 2130969762, 2130969763, 2130969764, 2130969765, 2130969909, 2130969920, 2130970002, 2130970021, 2130970022, 2130970023, 2130970024, 2130970229};
    public static final int[] STYLEABLE_52 = {2130969631};
    public static final int[] STYLEABLE_53 = {2130969677, 2130970280};
    public static final int[] STYLEABLE_54 = {2130969334};
    public static final int[] STYLEABLE_55 = {2130968708};
    public static final int[] STYLEABLE_56 = {16842804, 16843039, 16843087, 16843088, 2130968674, 2130969046, 2130969049, 2130969099, 2130969242, 2130969275, 2130969463, 2130969464, 2130969743, 2130970018, 2130970019, 2130970139, 2130970201};
    public static final int[] STYLEABLE_57 = {16842804, 16842970, 16843039, 16843087, 16843088, 16843296, 16843364, 2130968637, 2130968638, 2130968655, 2130968663, 2130968674, 2130968829, 2130968938, 2130969048, 2130969249, 2130969266, 2130969275, 2130969305, 2130969390, 2130969846, 2130969847, 2130969896, 2130969897, 2130969898, 2130970026, 2130970038, 2130970275, 2130970289};
    public static final int[] STYLEABLE_58 = {2130968987, 2130968988, 2130968989, 2130968990, 2130968991, 2130968993, 2130968994, 2130968995, 2130968996, 2130968997};
    public static final int[] STYLEABLE_59 = {2130968974, 2130968975, 2130968976, 2130968977, 2130968978, 2130968979, 2130968980, 2130969909, 2130969920, 2130970018, 2130970019};
    public static final int[] STYLEABLE_60 = {16843039, 16843040, 16843840, 2130968674, 2130968702, 2130968986, 2130969909, 2130969920};
    /**
     * STYLEABLE_61 has 41 entries: six small values, then 35 larger ones ending at 2130970254,
     * which STYLEABLE_61_INDEX_40 reads. The same value closes STYLEABLE_26, at its position 4.
     */
    public static final int[] STYLEABLE_61 = {16842766, 16842788, 16842948, 16843078, 16843486, 16843487, 2130968777, 2130969263, 2130969264, 2130969379, 2130969382, 2130969678, 2130970167, 2130970168, 2130970169, 2130970174, 2130970175, 2130970176, 2130970180, 2130970181, 2130970182, 2130970183, 2130970184, 2130970188, 2130970189, 2130970190, 2130970191, 2130970235, 2130970236, 2130970237, 2130970239, 2130970243, 2130970244, 2130970245, 2130970246, 2130970247, 2130970248, 2130970249, 2130970250, 2130970252, 2130970254};
    public static final int[] STYLEABLE_62 = {2130969968, 2130969969, 2130969970};
    public static final int[] STYLEABLE_63 = {16843039, 2130968613, 2130968641, 2130968670, 2130968674, 2130968675, 2130969099, 2130969657, 2130969909, 2130969920};
    public static final int[] STYLEABLE_64 = {2130970304};
    public static final int[] STYLEABLE_65 = {2130970276};
    public static final int[] STYLEABLE_66 = {16842754, 16842994, 16843087};
    /**
     * STYLEABLE_67 has 27 entries. The first 22 are consecutive, from 2130970046 to 2130970067,
     * followed by 2130970069, 2130970070 and 2130970072 to 2130970074. INDEX_0 to INDEX_26 name
     * every position.
     */
    public static final int[] STYLEABLE_67 = {2130970046, 2130970047, 2130970048, 2130970049, 2130970050, 2130970051, 2130970052, 2130970053, 2130970054, 2130970055, 2130970056, 2130970057, 2130970058, 2130970059, 2130970060, 2130970061, 2130970062, 2130970063, 2130970064, 2130970065, 2130970066, 2130970067, 2130970069, 2130970070, 2130970072, 2130970073, 2130970074};
    public static final int[] STYLEABLE_68 = {2130970149};
    /**
     * The largest array that has constants: 75 entries, with valid positions 0 to 74. For example,
     * position 7 holds 2130968725 and position 74 holds 2130970037.
     */
    public static final int[] STYLEABLE_69 = {16842766, 16842906, 16843039, 16843071, 16843088, 16843095, 16843098, 2130968725, 2130968726, 2130968727, 2130968728, 2130968729, 2130968730, 2130968731, 2130968732, 2130968733, 2130968734, 2130968735, 2130968998, 2130968999, 2130969000, 2130969001, 2130969002, 2130969003, 2130969007, 2130969008, 2130969111, 2130969112, 2130969113, 2130969114, 2130969115, 2130969116, 2130969117, 2130969118, 2130969125, 2130969126, 2130969127, 2130969128, 2130969129, 2130969130, 2130969132, 2130969133, 2130969142, 2130969269, 2130969270, 2130969271, 2130969272, 2130969281, 2130969282, 2130969283, 2130969284, 2130969285, 2130969800, 2130969801, 2130969802, 2130969803, 2130969804, 2130969815, 2130969816, 2130969817, 2130969834, 2130969835, 2130969836, 2130969909, 2130969920, 2130969995, 2130969996, 2130969997, 2130969998, 2130969999, 2130970000, 2130970001, 2130970035, 2130970036, 2130970037};
    public static final int[] STYLEABLE_70 = {16842804, 2130969120, 2130969121};
    /**
     * The last array. STYLEABLE_71_INDEX_8 reads its final entry, 2130969938, and any larger index
     * applied to it throws.
     */
    public static final int[] STYLEABLE_71 = {16842804, 16842904, 16842965, 16842998, 16843071, 16843072, 16843087, 2130968674, 2130969938};
}
