/*
 * Holds compile-time constant codes as static final primitives, with no methods and no mutable
 * state. Two nested classes group short action and result codes plus byte mode codes, and the top
 * level holds int code families and two 64-bit bit sets. Callers compare or combine these values
 * directly. Because each is a literal constant, javac copies its value into every class that uses
 * it, so changing one requires recompiling those classes too. Several names in different families
 * share a value, so a value alone can't tell which family it came from.
 */
package unnamed;

/**
 * Every member is static, so values are read as ConstantTable.NAME with no instance needed.
 */
public class ConstantTable {

    /**
     * ActionCodes is an inner, non-static class, yet its constants are still read as
     * ConstantTable.ActionCodes.ACTION_1 without any instance, because static final fields with
     * constant initializers are allowed there. Values are short, so comparing against an int
     * widens them with no loss. ACTION_1 to ACTION_16 assign to a byte variable directly because
     * they are constants that fit. ACTION_130 and above need an explicit cast, which wraps 130 to
     * -126.
     */
    public class ActionCodes {

        /**
         * Values 1 to 16 are contiguous; the list then jumps to 31, 32, 36 to 40, 42 to 45 and 51
         * to 59, so numbers such as 17 or 41 have no name here.
         */
        public static final short ACTION_1 = 1;
        public static final short ACTION_2 = 2;
        public static final short ACTION_3 = 3;
        public static final short ACTION_4 = 4;
        public static final short ACTION_5 = 5;
        public static final short ACTION_6 = 6;
        public static final short ACTION_7 = 7;
        public static final short ACTION_8 = 8;
        public static final short ACTION_9 = 9;
        public static final short ACTION_10 = 10;
        public static final short ACTION_11 = 11;
        public static final short ACTION_12 = 12;
        public static final short ACTION_13 = 13;
        public static final short ACTION_14 = 14;
        public static final short ACTION_15 = 15;
        public static final short ACTION_16 = 16;
        public static final short ACTION_31 = 31;
        public static final short ACTION_32 = 32;
        public static final short ACTION_36 = 36;
        public static final short ACTION_37 = 37;
        public static final short ACTION_38 = 38;
        public static final short ACTION_39 = 39;
        public static final short ACTION_40 = 40;
        public static final short ACTION_42 = 42;
        public static final short ACTION_43 = 43;
        public static final short ACTION_44 = 44;
        public static final short ACTION_45 = 45;
        public static final short ACTION_51 = 51;
        public static final short ACTION_52 = 52;
        public static final short ACTION_53 = 53;
        public static final short ACTION_54 = 54;
        public static final short ACTION_55 = 55;
        public static final short ACTION_56 = 56;
        public static final short ACTION_57 = 57;
        public static final short ACTION_58 = 58;
        public static final short ACTION_59 = 59;
        /**
         * From 100 the codes step by 10 up to 410. The only values off that step are 341, 342, 501
         * and 503, so code % 10 == 0 holds for the whole 100 to 410 group except ACTION_341 and
         * ACTION_342.
         */
        public static final short ACTION_100 = 100;
        public static final short ACTION_110 = 110;
        public static final short ACTION_120 = 120;
        public static final short ACTION_130 = 130;
        public static final short ACTION_140 = 140;
        public static final short ACTION_150 = 150;
        public static final short ACTION_160 = 160;
        public static final short ACTION_170 = 170;
        public static final short ACTION_180 = 180;
        public static final short ACTION_190 = 190;
        public static final short ACTION_200 = 200;
        public static final short ACTION_210 = 210;
        public static final short ACTION_220 = 220;
        public static final short ACTION_230 = 230;
        public static final short ACTION_240 = 240;
        public static final short ACTION_250 = 250;
        public static final short ACTION_260 = 260;
        public static final short ACTION_270 = 270;
        public static final short ACTION_280 = 280;
        public static final short ACTION_290 = 290;
        public static final short ACTION_300 = 300;
        public static final short ACTION_310 = 310;
        public static final short ACTION_320 = 320;
        public static final short ACTION_330 = 330;
        public static final short ACTION_340 = 340;
        public static final short ACTION_341 = 341;
        public static final short ACTION_342 = 342;
        /**
         * ALT_ACTION_160 holds the same 160 as ACTION_160, so both names compare equal to one
         * value, and one switch can't use both as case labels because Java rejects duplicate case
         * constants.
         */
        public static final short ALT_ACTION_160 = 160;
        public static final short ACTION_350 = 350;
        public static final short ACTION_360 = 360;
        public static final short ACTION_370 = 370;
        public static final short ACTION_380 = 380;
        public static final short ACTION_390 = 390;
        public static final short ACTION_400 = 400;
        public static final short ACTION_410 = 410;
        /**
         * 501 and 503 are the only values above 410, and both lie well inside the short range,
         * whose maximum is 32767.
         */
        public static final short ACTION_501 = 501;
        public static final short ACTION_503 = 503;

        /**
         * ModeCodes is a final class nested in ActionCodes, reached as
         * ConstantTable.ActionCodes.ModeCodes.MODE_0. Its two values are bytes, so they assign to
         * byte fields without a cast.
         */
        public final class ModeCodes {
            public static final byte MODE_0 = 0;
            public static final byte MODE_1 = 1;
        }
    }

    /**
     * ResultCodes holds short values from 100 up to 19001. Because short's maximum is 32767, a new
     * code above that would not compile here without changing the field type. Most values are
     * round hundreds, with a few one-off neighbours such as 5101, 5201, 13101, 13311, 15301 and
     * 19001.
     */
    public class ResultCodes {
        /**
         * RESULT_100 is the only value below 1000. From RESULT_1000 up, the codes form
         * thousand-sized groups such as 1000 to 1210, 2000 to 2210, 3000 to 3100 and 4000 to 4520.
         */
        public static final short RESULT_100 = 100;
        public static final short RESULT_1000 = 1000;
        public static final short RESULT_1100 = 1100;
        public static final short RESULT_1200 = 1200;
        public static final short RESULT_1210 = 1210;
        public static final short RESULT_2000 = 2000;
        public static final short RESULT_2100 = 2100;
        public static final short RESULT_2200 = 2200;
        public static final short RESULT_2210 = 2210;
        public static final short RESULT_3000 = 3000;
        public static final short RESULT_3100 = 3100;
        public static final short RESULT_4000 = 4000;
        public static final short RESULT_4100 = 4100;
        public static final short RESULT_4200 = 4200;
        public static final short RESULT_4210 = 4210;
        public static final short RESULT_4220 = 4220;
        public static final short RESULT_4230 = 4230;
        public static final short RESULT_4300 = 4300;
        public static final short RESULT_4400 = 4400;
        public static final short RESULT_4500 = 4500;
        public static final short RESULT_4510 = 4510;
        public static final short RESULT_4520 = 4520;
        public static final short RESULT_5000 = 5000;
        public static final short RESULT_5100 = 5100;
        public static final short RESULT_5101 = 5101;
        public static final short RESULT_5200 = 5200;
        public static final short RESULT_5201 = 5201;
        public static final short RESULT_5300 = 5300;
        public static final short RESULT_5400 = 5400;
        public static final short RESULT_5500 = 5500;
        public static final short RESULT_5600 = 5600;
        public static final short RESULT_6000 = 6000;
        public static final short RESULT_6100 = 6100;
        public static final short RESULT_6110= 6110;
        public static final short RESULT_6200= 6200;
        public static final short RESULT_6300= 6300;
        public static final short RESULT_6400=6400;
        public static final short RESULT_7000 = 7000;
        public static final short RESULT_8000 =8000;
        public static final short RESULT_9000 = 9000;
        public static final short RESULT_10000 = 10000;
        public static final short RESULT_10100 = 10100;
        public static final short RESULT_11000 = 11000;
        public static final short RESULT_11100 = 11100;
        public static final short RESULT_11200 = 11200;
        public static final short RESULT_11300 = 11300;
        public static final short RESULT_12000 = 12000;
        public static final short RESULT_12100 = 12100;
        public static final short RESULT_12200 = 12200;
        public static final short RESULT_13000 = 13000;
        public static final short RESULT_13100 = 13100;
        public static final short RESULT_13101 = 13101;
        public static final short RESULT_13200 = 13200;
        public static final short RESULT_13300 = 13300;
        public static final short RESULT_13310 = 13310;
        public static final short RESULT_13311 = 13311;
        public static final short RESULT_14000 = 14000;
        public static final short RESULT_15000 = 15000;
        public static final short RESULT_15100 = 15100;
        public static final short RESULT_15200 = 15200;
        public static final short RESULT_15300 = 15300;
        public static final short RESULT_15301 = 15301;
        public static final short RESULT_16000 = 16000;
        public static final short RESULT_16100 = 16100;
        public static final short RESULT_17000 = 17000;
        /**
         * NotConnectedWeb breaks the RESULT_ naming but is an ordinary short constant; its value
         * 17010 sits between RESULT_17000 and RESULT_17100.
         */
        public static final short NotConnectedWeb = 17010;
        public static final short RESULT_17100 = 17100;
        public static final short RESULT_17200 = 17200;
        public static final short RESULT_17300 = 17300;
        public static final short RESULT_17500 = 17500;
        public static final short RESULT_17600 = 17600;
        public static final short RESULT_17700 = 17700;
        public static final short RESULT_17800 = 17800;
        public static final short RESULT_17900 = 17900;
        /**
         * After 17900 the codes run from 17920 to 17990 in steps of 10, with no 17910, unlike the
         * steps of 100 just above.
         */
        public static final short RESULT_17920 = 17920;
        public static final short RESULT_17930 = 17930;
        public static final short RESULT_17940 = 17940;
        public static final short RESULT_17950 = 17950;
        public static final short RESULT_17960 = 17960;
        public static final short RESULT_17970 = 17970;
        public static final short RESULT_17980 = 17980;
        public static final short RESULT_17990 = 17990;
        /**
         * RESULT_19001 is the largest result code and still leaves room below the short limit of
         * 32767.
         */
        public static final short RESULT_18000 = 18000;
        public static final short RESULT_19000 = 19000;
        public static final short RESULT_19001 = 19001;
    }

    /**
     * CODE_0 to CODE_9 are contiguous, then the family jumps to 99 and 100. These are int, unlike
     * the short codes in the nested classes. Passing one to a short parameter needs a cast, though
     * plain assignment to a short variable compiles because the value is a constant that fits.
     */
    public static final int CODE_0 = 0;
    public static final int CODE_1 = 1;
    public static final int CODE_2 = 2;
    public static final int CODE_3 = 3;
    public static final int CODE_4 = 4;
    public static final int CODE_5 = 5;
    public static final int CODE_6 = 6;
    public static final int CODE_7 = 7;
    public static final int CODE_8 = 8;
    public static final int CODE_9 = 9;
    public static final int CODE_99 = 99;
    public static final int CODE_100 = 100;

    /**
     * FLAG_BIT_n is 1L shifted left by n, for n from 0 to 40. For example, FLAG_BIT_3 | FLAG_BIT_5
     * is 0x28, which is 40, and a flag is tested with (mask & FLAG_BIT_3) != 0. The L suffix and
     * long type matter: FLAG_BIT_32 and above do not fit in an int at all.
     */
    public static final long FLAG_BIT_0 = 0x0000000000000001L;
    public static final long FLAG_BIT_1 = 0x0000000000000002L;
    public static final long FLAG_BIT_2 = 0x0000000000000004L;
    public static final long FLAG_BIT_3 = 0x0000000000000008L;
    public static final long FLAG_BIT_4 = 0x0000000000000010L;
    public static final long FLAG_BIT_5 = 0x0000000000000020L;
    public static final long FLAG_BIT_6 = 0x0000000000000040L;
    public static final long FLAG_BIT_7 = 0x0000000000000080L;
    public static final long FLAG_BIT_8 = 0x0000000000000100L;
    public static final long FLAG_BIT_9 = 0x0000000000000200L;
    public static final long FLAG_BIT_10 = 0x0000000000000400L;
    public static final long FLAG_BIT_11 = 0x0000000000000800L;
    public static final long FLAG_BIT_12 = 0x0000000000001000L;
    public static final long FLAG_BIT_13 = 0x0000000000002000L;
    public static final long FLAG_BIT_14 = 0x0000000000004000L;
    public static final long FLAG_BIT_15 = 0x0000000000008000L;
    public static final long FLAG_BIT_16 = 0x0000000000010000L;
    public static final long FLAG_BIT_17 = 0x0000000000020000L;
    public static final long FLAG_BIT_18 = 0x0000000000040000L;
    public static final long FLAG_BIT_19 = 0x0000000000080000L;
    public static final long FLAG_BIT_20 = 0x0000000000100000L;
    public static final long FLAG_BIT_21 = 0x0000000000200000L;
    public static final long FLAG_BIT_22 = 0x0000000000400000L;
    public static final long FLAG_BIT_23 = 0x0000000000800000L;
    public static final long FLAG_BIT_24 = 0x0000000001000000L;
    public static final long FLAG_BIT_25 = 0x0000000002000000L;
    public static final long FLAG_BIT_26 = 0x0000000004000000L;
    public static final long FLAG_BIT_27 = 0x0000000008000000L;
    public static final long FLAG_BIT_28 = 0x0000000010000000L;
    public static final long FLAG_BIT_29 = 0x0000000020000000L;
    public static final long FLAG_BIT_30 = 0x0000000040000000L;
    /**
     * FLAG_BIT_31 is 0x80000000L, the positive long 2147483648, which cast to int becomes
     * Integer.MIN_VALUE. The same cast drops FLAG_BIT_32 through FLAG_BIT_40 entirely, so masks
     * holding these flags must stay long.
     */
    public static final long FLAG_BIT_31 = 0x0000000080000000L;
    public static final long FLAG_BIT_32 = 0x0000000100000000L;
    public static final long FLAG_BIT_33 = 0x0000000200000000L;
    public static final long FLAG_BIT_34 = 0x0000000400000000L;
    public static final long FLAG_BIT_35 = 0x0000000800000000L;
    public static final long FLAG_BIT_36 = 0x0000001000000000L;
    public static final long FLAG_BIT_37 = 0x0000002000000000L;
    public static final long FLAG_BIT_38 = 0x0000004000000000L;
    public static final long FLAG_BIT_39 = 0x0000008000000000L;
    public static final long FLAG_BIT_40 = 0x0000010000000000L;

    /**
     * OPTION_BIT_0 to OPTION_BIT_36 reuse exactly the bit values of FLAG_BIT_0 to FLAG_BIT_36, so
     * OPTION_BIT_4 == FLAG_BIT_4 == 0x10. ORing both sets into one long would make a flag and an
     * option with the same index indistinguishable.
     */
    public static final long OPTION_BIT_0 = 0x0000000000000001L;
    public static final long OPTION_BIT_1 = 0x0000000000000002L;
    public static final long OPTION_BIT_2 = 0x0000000000000004L;
    public static final long OPTION_BIT_3 = 0x0000000000000008L;
    public static final long OPTION_BIT_4 = 0x0000000000000010L;
    public static final long OPTION_BIT_5 = 0x0000000000000020L;
    public static final long OPTION_BIT_6 = 0x0000000000000040L;
    public static final long OPTION_BIT_7 = 0x0000000000000080L;
    public static final long OPTION_BIT_8 = 0x0000000000000100L;
    public static final long OPTION_BIT_9 = 0x0000000000000200L;
    public static final long OPTION_BIT_10 = 0x0000000000000400L;
    public static final long OPTION_BIT_11 = 0x0000000000000800L;
    public static final long OPTION_BIT_12 = 0x0000000000001000L;
    public static final long OPTION_BIT_13 = 0x0000000000002000L;
    public static final long OPTION_BIT_14 = 0x0000000000004000L;
    public static final long OPTION_BIT_15 = 0x0000000000008000L;
    public static final long OPTION_BIT_16 = 0x0000000000010000L;
    public static final long OPTION_BIT_17 = 0x0000000000020000L;
    public static final long OPTION_BIT_18 = 0x0000000000040000L;
    public static final long OPTION_BIT_19 = 0x0000000000080000L;
    public static final long OPTION_BIT_20 = 0x0000000000100000L;
    public static final long OPTION_BIT_21 = 0x0000000000200000L;
    public static final long OPTION_BIT_22 = 0x0000000000400000L;
    public static final long OPTION_BIT_23 = 0x0000000000800000L;
    public static final long OPTION_BIT_24 = 0x0000000001000000L;
    public static final long OPTION_BIT_25 = 0x0000000002000000L;
    public static final long OPTION_BIT_26 = 0x0000000004000000L;
    public static final long OPTION_BIT_27 = 0x0000000008000000L;
    public static final long OPTION_BIT_28 = 0x0000000010000000L;
    public static final long OPTION_BIT_29 = 0x0000000020000000L;
    public static final long OPTION_BIT_30 = 0x0000000040000000L;
    public static final long OPTION_BIT_31 = 0x0000000080000000L;
    public static final long OPTION_BIT_32 = 0x0000000100000000L;
    public static final long OPTION_BIT_33 = 0x0000000200000000L;
    public static final long OPTION_BIT_34 = 0x0000000400000000L;
    public static final long OPTION_BIT_35 = 0x0000000800000000L;
    /**
     * The option set stops at bit 36, four bits below the highest flag bit, 40.
     */
    public static final long OPTION_BIT_36 = 0x0000001000000000L;

    /**
     * BASE_200 and DEFAULT_200 both equal 200, the same value as ID_200, TYPE_200 and BAND_200, so
     * an equality test against any of these names gives the same answer.
     */
    public static final int LIMIT_5 = 5;
    public static final int BASE_200 = 200;
    public static final int DEFAULT_200 = 200;

    /**
     * ID_200 to ID_223 are contiguous, then the run skips to ID_226.
     */
    public static final int ID_200 = 200;
    public static final int ID_201 = 201;
    public static final int ID_202 = 202;
    public static final int ID_203 = 203;
    public static final int ID_204 = 204;
    public static final int ID_205 = 205;
    public static final int ID_206 = 206;
    public static final int ID_207 = 207;
    public static final int ID_208 = 208;
    public static final int ID_209 = 209;
    public static final int ID_210 = 210;
    public static final int ID_211 = 211;
    public static final int ID_212 = 212;
    public static final int ID_213 = 213;
    /**
     * ALT_ID_213 and ID_213 are equal, so they can't both appear as case labels in one switch.
     */
    public static final int ALT_ID_213 = 213;
    public static final int ID_214 = 214;
    public static final int ID_215 = 215;
    public static final int ID_216 = 216;
    public static final int ID_217 = 217;
    public static final int ID_218 = 218;
    public static final int ID_219 = 219;
    public static final int ID_220 = 220;
    public static final int ID_221 = 221;
    public static final int ID_222 = 222;
    public static final int ID_223 = 223;
    public static final int ID_226 = 226;

    public static final int MARK_0 = 0;
    public static final int MARK_1 = 1;
    public static final int MARK_8 = 8;

    /**
     * EXT_ID_ values are not in numeric order and overlap other families. EXT_ID_222 and
     * EXT_ID_223 equal ID_222 and ID_223, and each EXT_ID_ from 230 to 243 equals the TYPE_ of the
     * same number.
     */
    public static final int EXT_ID_230 = 230;
    public static final int EXT_ID_231 = 231;
    public static final int EXT_ID_232 = 232;
    public static final int EXT_ID_235 = 235;
    public static final int EXT_ID_236 = 236;
    public static final int EXT_ID_222 = 222;
    public static final int EXT_ID_223 = 223;
    public static final int EXT_ID_243 = 243;

    /**
     * STATE_, STEP_, PHASE_, LEVEL_ and ORDER_ each count up from 0 without gaps, so in each of
     * them the highest constant plus one is the number of values; for example, LEVEL_7 + 1 = 8.
     */
    public static final int STATE_0 = 0;
    public static final int STATE_1 = 1;
    public static final int STATE_2 = 2;

    public static final int STEP_0 = 0;
    public static final int STEP_1 = 1;
    public static final int STEP_2 = 2;
    public static final int STEP_3 = 3;
    public static final int STEP_4 = 4;

    public static final int PHASE_0 = 0;
    public static final int PHASE_1 = 1;
    public static final int PHASE_2 = 2;
    public static final int PHASE_3 = 3;

    public static final int LEVEL_0 = 0;
    public static final int LEVEL_1 = 1;
    public static final int LEVEL_2 = 2;
    public static final int LEVEL_3 = 3;
    public static final int LEVEL_4 = 4;
    public static final int LEVEL_5 = 5;
    public static final int LEVEL_6 = 6;
    public static final int LEVEL_7 = 7;

    public static final int ORDER_0 = 0;
    public static final int ORDER_1 = 1;
    public static final int ORDER_2 = 2;

    /**
     * RANK_ starts at 1, not 0, so a RANK_ value used as an index into a zero-based array needs 1
     * subtracted first.
     */
    public static final int RANK_1 = 1;
    public static final int RANK_2 = 2;
    public static final int RANK_3 = 3;
    public static final int RANK_4 = 4;
    public static final int RANK_5 = 5;

    /**
     * INDEX_0 to INDEX_8 are contiguous, and INDEX_20 stands alone after them.
     */
    public static final int INDEX_0 = 0;
    public static final int INDEX_1 = 1;
    public static final int INDEX_2 = 2;
    public static final int INDEX_3 = 3;
    public static final int INDEX_4 = 4;
    public static final int INDEX_5 = 5;
    public static final int INDEX_6 = 6;
    public static final int INDEX_7 = 7;
    public static final int INDEX_8 = 8;
    public static final int INDEX_20 = 20;

    /**
     * MASK_ values are single bits (1, 2, 4, 8, 16), so as ints they can be ORed together: MASK_1
     * | MASK_4 is 5, and 5 & MASK_2 is 0.
     */
    public static final int MASK_1 = 1;
    public static final int MASK_2 = 2;
    public static final int MASK_4 = 4;
    public static final int MASK_8 = 8;
    public static final int MASK_16 = 16;

    /**
     * WIDTH_8 and WIDTH_16 equal MASK_8 and MASK_16, so a value alone does not show which name
     * produced it.
     */
    public static final int WIDTH_8 = 8;
    public static final int WIDTH_16 = 16;

    public static final int DEPTH_5 = 5;

    public static final int RANGE_20 = 20;
    public static final int RANGE_21 = 21;

    public static final int SIDE_0 = 0;
    public static final int SIDE_1 = 1;
    public static final int SIDE_2 = 2;

    /**
     * FORMAT_ jumps from 1 to 24 and 26, so unlike STATE_ or STEP_ it is not a contiguous run.
     */
    public static final int FORMAT_0 = 0;
    public static final int FORMAT_1 = 1;
    public static final int FORMAT_24 = 24;
    public static final int FORMAT_26 = 26;

    /**
     * KIND_0 to KIND_7 are contiguous. KIND_30 stands apart and has the same value as SOURCE_30
     * and TYPE_30.
     */
    public static final int KIND_0 = 0;
    public static final int KIND_1 = 1;
    public static final int KIND_2 = 2;
    public static final int KIND_3 = 3;
    public static final int KIND_4 = 4;
    public static final int KIND_5 = 5;
    public static final int KIND_6 = 6;
    public static final int KIND_7 = 7;
    public static final int KIND_30 = 30;

    public static final int ROLE_0 = 0;
    public static final int ROLE_1 = 1;
    public static final int ROLE_2 = 2;
    public static final int ROLE_3 = 3;
    public static final int ROLE_4 = 4;

    /**
     * GRADE_100 stands apart from GRADE_0 to GRADE_4 and shares its value 100 with CODE_100,
     * TYPE_100 and TIER_100.
     */
    public static final int GRADE_0 = 0;
    public static final int GRADE_1 = 1;
    public static final int GRADE_2 = 2;
    public static final int GRADE_3 = 3;
    public static final int GRADE_4 = 4;
    public static final int GRADE_100 = 100;

    public static final int SLOT_0 = 0;
    public static final int SLOT_1 = 1;
    public static final int SLOT_2 = 2;

    /**
     * TIER_150 and BAND_150 are both 150: the TIER_ values end there and the BAND_ values begin
     * there, so the two ranges touch at that one value.
     */
    public static final int TIER_100 = 100;
    public static final int TIER_101 = 101;
    public static final int TIER_150 = 150;

    public static final int BAND_150 = 150;
    public static final int BAND_151 = 151;
    public static final int BAND_200 = 200;

    public static final int STAGE_0 = 0;
    public static final int STAGE_1 = 1;
    public static final int STAGE_2 = 2;
    public static final int STAGE_3 = 3;

    /**
     * OUTCOME_MINUS_1 is the only negative constant in the class. A test of < 0 therefore
     * separates it from OUTCOME_0 to OUTCOME_2.
     */
    public static final int OUTCOME_0 = 0;
    public static final int OUTCOME_1 = 1;
    public static final int OUTCOME_2 = 2;
    public static final int OUTCOME_MINUS_1 = -1;

    /**
     * ENTRY_ runs 0 to 13, 31 to 38, 41 to 53 and 60 to 62, so numbers in the gaps, such as 14 or
     * 39, have no ENTRY_ name.
     */
    public static final int ENTRY_0 = 0;
    public static final int ENTRY_1 = 1;
    public static final int ENTRY_2 = 2;
    public static final int ENTRY_3 = 3;
    public static final int ENTRY_4 = 4;
    public static final int ENTRY_5 = 5;
    public static final int ENTRY_6 = 6;
    public static final int ENTRY_7 = 7;
    public static final int ENTRY_8 = 8;
    public static final int ENTRY_9 = 9;
    public static final int ENTRY_10 = 10;
    public static final int ENTRY_11 = 11;
    public static final int ENTRY_12 = 12;
    public static final int ENTRY_13 = 13;
    public static final int ENTRY_31 = 31;
    public static final int ENTRY_32 = 32;
    public static final int ENTRY_33 = 33;
    public static final int ENTRY_34 = 34;
    public static final int ENTRY_35 = 35;
    public static final int ENTRY_36 = 36;
    public static final int ENTRY_37 = 37;
    public static final int ENTRY_38 = 38;
    public static final int ENTRY_41 = 41;
    public static final int ENTRY_42 = 42;
    public static final int ENTRY_43 = 43;
    public static final int ENTRY_44 = 44;
    public static final int ENTRY_45 = 45;
    public static final int ENTRY_46 = 46;
    public static final int ENTRY_47 = 47;
    public static final int ENTRY_48 = 48;
    public static final int ENTRY_49 = 49;
    public static final int ENTRY_50 = 50;
    public static final int ENTRY_51 = 51;
    public static final int ENTRY_52 = 52;
    public static final int ENTRY_53 = 53;
    public static final int ENTRY_60 = 60;
    public static final int ENTRY_61 = 61;
    public static final int ENTRY_62 = 62;

    /**
     * ITEM_ values are listed out of numeric order (231, then 52 to 57, then 13 to 16), which has
     * no effect on their values. ITEM_231 equals TYPE_231 and EXT_ID_231.
     */
    public static final int ITEM_231 = 231;
    public static final int ITEM_52 = 52;
    public static final int ITEM_53 = 53;
    public static final int ITEM_54 = 54;
    public static final int ITEM_55 = 55;
    public static final int ITEM_56 = 56;
    public static final int ITEM_57 = 57;
    public static final int ITEM_13 = 13;
    public static final int ITEM_14 = 14;
    public static final int ITEM_15 = 15;
    public static final int ITEM_16 = 16;

    /**
     * COUNT_0 to COUNT_9 hold the values 0 through 9, the same ten values as NUMBER_0 to NUMBER_9
     * and SEQUENCE_0 to SEQUENCE_9.
     */
    public static final int COUNT_0 = 0;
    public static final int COUNT_1 = 1;
    public static final int COUNT_2 = 2;
    public static final int COUNT_3 = 3;
    public static final int COUNT_4 = 4;
    public static final int COUNT_5 = 5;
    public static final int COUNT_6 = 6;
    public static final int COUNT_7 = 7;
    public static final int COUNT_8 = 8;
    public static final int COUNT_9 = 9;

    public static final int SPAN_5 = 5;

    /**
     * INTERVAL_ holds 1, 5 and 8, and INTERVAL_5 equals SPAN_5, DEPTH_5 and LIMIT_5.
     */
    public static final int INTERVAL_1 = 1;
    public static final int INTERVAL_5 = 5;
    public static final int INTERVAL_8 = 8;

    /**
     * CHANNEL_ holds 0, 1, 2 and 4 with no 3, while SCALE_ below holds the powers of two 1, 2, 4
     * and 8.
     */
    public static final int CHANNEL_0 = 0;
    public static final int CHANNEL_1 = 1;
    public static final int CHANNEL_2 = 2;
    public static final int CHANNEL_4 = 4;

    public static final int SCALE_1 = 1;
    public static final int SCALE_2 = 2;
    public static final int SCALE_4 = 4;
    public static final int SCALE_8 = 8;

    /**
     * BUFFER_1024000 is 1000 × 1024, an int well under Integer.MAX_VALUE (2147483647). Multiplying
     * it by more than 2097 in int arithmetic overflows.
     */
    public static final int BUFFER_1024000 = 1024000;

    /**
     * SOURCE_0 to SOURCE_2 are contiguous, and SOURCE_30 and SOURCE_31 stand apart.
     */
    public static final int SOURCE_0 = 0;
    public static final int SOURCE_1 = 1;
    public static final int SOURCE_2 = 2;
    public static final int SOURCE_30 = 30;
    public static final int SOURCE_31 = 31;

    public static final int TARGET_0 = 0;
    public static final int TARGET_1 = 1;
    public static final int TARGET_2 = 2;
    public static final int TARGET_3 = 3;
    public static final int TARGET_4 = 4;

    /**
     * POSITION_0 to POSITION_11 are twelve contiguous values, so POSITION_11 + 1 = 12 is the size
     * of this family.
     */
    public static final int POSITION_0 = 0;
    public static final int POSITION_1 = 1;
    public static final int POSITION_2 = 2;
    public static final int POSITION_3 = 3;
    public static final int POSITION_4 = 4;
    public static final int POSITION_5 = 5;
    public static final int POSITION_6 = 6;
    public static final int POSITION_7 = 7;
    public static final int POSITION_8 = 8;
    public static final int POSITION_9 = 9;
    public static final int POSITION_10 = 10;
    public static final int POSITION_11 = 11;

    public static final int STYLE_0 = 0;
    public static final int STYLE_1 = 1;
    public static final int STYLE_2 = 2;

    public static final int ALIGN_0 = 0;
    public static final int ALIGN_1 = 1;
    public static final int ALIGN_2 = 2;

    public static final int SEQUENCE_0 = 0;
    public static final int SEQUENCE_1 = 1;
    public static final int SEQUENCE_2 = 2;
    public static final int SEQUENCE_3 = 3;
    public static final int SEQUENCE_4 = 4;
    public static final int SEQUENCE_5 = 5;
    public static final int SEQUENCE_6 = 6;
    public static final int SEQUENCE_7 = 7;
    public static final int SEQUENCE_8 = 8;
    public static final int SEQUENCE_9 = 9;

    /**
     * GROUP_ runs 0 to 4, then jumps to 50 and 51.
     */
    public static final int GROUP_0 = 0;
    public static final int GROUP_1 = 1;
    public static final int GROUP_2 = 2;
    public static final int GROUP_3 = 3;
    public static final int GROUP_4 = 4;
    public static final int GROUP_50 = 50;
    public static final int GROUP_51 = 51;

    /**
     * TYPE_ is the largest family, and every value lies between 0 and 255, so each fits an
     * unsigned byte. A cast to byte turns values above 127 negative: (byte) TYPE_200 is -56 and
     * needs & 0xFF to read back as 200.
     */
    public static final int TYPE_0 = 0;
    public static final int TYPE_1 = 1;
    public static final int TYPE_2 = 2;
    public static final int TYPE_3 = 3;
    public static final int TYPE_4 = 4;
    public static final int TYPE_5 = 5;
    public static final int TYPE_6 = 6;
    public static final int TYPE_7 = 7;
    public static final int TYPE_10 = 10;
    public static final int TYPE_11 = 11;
    public static final int TYPE_12 = 12;
    public static final int TYPE_13 = 13;
    public static final int TYPE_14 = 14;
    public static final int TYPE_15 = 15;
    public static final int TYPE_16 = 16;
    public static final int TYPE_17 = 17;
    public static final int TYPE_18 = 18;
    public static final int TYPE_20 = 20;
    public static final int TYPE_21 = 21;
    public static final int TYPE_22 = 22;
    public static final int TYPE_23 = 23;
    public static final int TYPE_24 = 24;
    public static final int TYPE_25 = 25;
    public static final int TYPE_26 = 26;
    public static final int TYPE_27 = 27;
    public static final int TYPE_28 = 28;
    public static final int TYPE_29 = 29;
    public static final int TYPE_30 = 30;
    public static final int TYPE_31 = 31;
    public static final int TYPE_32 = 32;
    public static final int TYPE_33 = 33;
    public static final int TYPE_40 = 40;
    public static final int TYPE_41 = 41;
    public static final int TYPE_42 = 42;
    public static final int TYPE_43 = 43;
    public static final int TYPE_50 = 50;
    public static final int TYPE_51 = 51;
    public static final int TYPE_55 = 55;
    public static final int TYPE_56 = 56;
    public static final int TYPE_60 = 60;
    public static final int TYPE_70 = 70;
    public static final int TYPE_71 = 71;
    public static final int TYPE_72 = 72;
    public static final int TYPE_73 = 73;
    public static final int TYPE_80 = 80;
    public static final int TYPE_90 = 90;
    public static final int TYPE_91 = 91;
    public static final int TYPE_92 = 92;
    public static final int TYPE_93 = 93;
    public static final int TYPE_100 = 100;
    public static final int TYPE_101 = 101;
    public static final int TYPE_103 = 103;
    public static final int TYPE_104 = 104;
    public static final int TYPE_105 = 105;
    public static final int TYPE_110 = 110;
    public static final int TYPE_120 = 120;
    public static final int TYPE_121 = 121;
    public static final int TYPE_122 = 122;
    public static final int TYPE_123 = 123;
    public static final int TYPE_130 = 130;
    public static final int TYPE_140 = 140;
    public static final int TYPE_141 = 141;
    public static final int TYPE_142 = 142;
    public static final int TYPE_150 = 150;
    public static final int TYPE_151 = 151;
    public static final int TYPE_152 = 152;
    public static final int TYPE_155 = 155;
    public static final int TYPE_157 = 157;
    public static final int TYPE_160 = 160;
    public static final int TYPE_161 = 161;
    public static final int TYPE_162 = 162;
    public static final int TYPE_163 = 163;
    public static final int TYPE_170 = 170;
    public static final int TYPE_171 = 171;
    public static final int TYPE_172 = 172;
    public static final int TYPE_180 = 180;
    public static final int TYPE_181 = 181;
    public static final int TYPE_182 = 182;
    public static final int TYPE_183 = 183;
    public static final int TYPE_184 = 184;
    public static final int TYPE_190 = 190;
    public static final int TYPE_191 = 191;
    public static final int TYPE_192 = 192;
    public static final int TYPE_193 = 193;
    public static final int TYPE_194 = 194;
    public static final int TYPE_200 = 200;
    public static final int TYPE_201 = 201;
    public static final int TYPE_202 = 202;
    public static final int TYPE_205 = 205;
    public static final int TYPE_206 = 206;
    public static final int TYPE_207 = 207;
    public static final int TYPE_208 = 208;
    public static final int TYPE_209 = 209;
    /**
     * TYPE_215 to TYPE_218 are short, while the rest of TYPE_ are int. They widen without loss in
     * a comparison or an int switch. A method parameter of type short accepts them directly, where
     * the int ones need a cast.
     */
    public static final short TYPE_215 = 215;
    public static final short TYPE_216 = 216;
    public static final short TYPE_217 = 217;
    public static final short TYPE_218 = 218;
    public static final int TYPE_225 = 225;
    public static final int TYPE_226 = 226;
    public static final int TYPE_229 = 229;
    public static final int TYPE_230 = 230;
    public static final int TYPE_231 = 231;
    public static final int TYPE_232 = 232;
    public static final int TYPE_233 = 233;
    public static final int TYPE_234 = 234;
    public static final int TYPE_235 = 235;
    public static final int TYPE_236 = 236;
    public static final int TYPE_240 = 240;
    public static final int TYPE_241 = 241;
    public static final int TYPE_242 = 242;
    public static final int TYPE_243 = 243;
    public static final int TYPE_244 = 244;
    /**
     * TYPE_246 is declared before TYPE_245, and TYPE_61 to TYPE_67 come last; declaration order
     * changes no value.
     */
    public static final int TYPE_246 = 246;
    public static final int TYPE_245 = 245;
    public static final int TYPE_247 = 247;
    public static final int TYPE_248 = 248;
    public static final int TYPE_249 = 249;
    public static final int TYPE_250 = 250;
    public static final int TYPE_251 = 251;
    public static final int TYPE_252 = 252;
    public static final int TYPE_253 = 253;
    public static final int TYPE_254 = 254;
    public static final int TYPE_255 = 255;
    public static final int TYPE_61 = 61;
    public static final int TYPE_65 = 65;
    public static final int TYPE_66 = 66;
    public static final int TYPE_67 = 67;

    /**
     * EXTRA_TYPE_202 and EXTRA_TYPE_205 equal TYPE_202 and TYPE_205, and all four EXTRA_TYPE_
     * values equal ID_202 to ID_205.
     */
    public static final int EXTRA_TYPE_202 = 202;
    public static final int EXTRA_TYPE_203 = 203;
    public static final int EXTRA_TYPE_204 = 204;
    public static final int EXTRA_TYPE_205 = 205;

    public static final int NUMBER_0 = 0;
    public static final int NUMBER_1 = 1;
    public static final int NUMBER_2 = 2;
    public static final int NUMBER_3 = 3;
    public static final int NUMBER_4 = 4;
    public static final int NUMBER_5 = 5;
    public static final int NUMBER_6 = 6;
    public static final int NUMBER_7 = 7;
    public static final int NUMBER_8 = 8;
    public static final int NUMBER_9 = 9;

    /**
     * LENGTH_8 has the same value as WIDTH_8, MASK_8 and MARK_8.
     */
    public static final int LENGTH_8 = 8;
}
