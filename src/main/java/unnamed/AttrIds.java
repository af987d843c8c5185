/*
 * Holds public static int fields whose values run from 0 to 58, so each is a valid index into the
 * 59 entries of attrArray, plus a three-entry attrArrayB. No field is final, so any code may
 * reassign these values at run time.
 */
package unnamed;

public abstract class AttrIds {

  /**
   * No initializer, so attr0 starts at the int default of 0, as attr0b does below.
   */
  public static int attr0;
  public static int attr10 = 10;
  public static int attr11 = 11;
  public static int attr12 = 12;
  public static int attr13 = 13;
  public static int attr14 = 14;
  public static int attr15 = 15;
  public static int attr16 = 16;
  public static int attr17 = 17;
  public static int attr18 = 18;
  public static int attr19 = 19;
  public static int attr42 = 42;
  /**
   * attr1b and attr2b repeat the values 1 and 2, so two names give the same index for each of
   * those.
   */
  public static int attr1 = 1;
  public static int attr1b = 1;
  public static int attr20 = 20;
  public static int attr21 = 21;
  public static int attr22 = 22;
  public static int attr23 = 23;
  public static int attr24 = 24;
  public static int attr25 = 25;
  public static int attr26 = 26;
  public static int attr27 = 27;
  public static int attr28 = 28;
  public static int attr29 = 29;
  public static int attr2 = 2;
  public static int attr2b = 2;
  public static int attr30 = 30;
  public static int attr31 = 31;
  public static int attr32 = 32;
  public static int attr33 = 33;
  public static int attr34 = 34;
  public static int attr35 = 35;
  public static int attr36 = 36;
  public static int attr37 = 37;
  public static int attr38 = 38;
  public static int attr39 = 39;
  public static int attr3 = 3;
  public static int attr40 = 40;
  public static int attr41 = 41;
  public static int attr43 = 43;
  public static int attr44 = 44;
  public static int attr45 = 45;
  public static int attr46 = 46;
  public static int attr47 = 47;
  public static int attr48 = 48;
  public static int attr49 = 49;
  public static int attr4 = 4;
  public static int attr50 = 50;
  public static int attr51 = 51;
  public static int attr52 = 52;
  public static int attr53 = 53;
  public static int attr54 = 54;
  public static int attr55 = 55;
  public static int attr56 = 56;
  public static int attr57 = 57;
  public static int attr58 = 58;
  public static int attr5 = 5;
  public static int attr6 = 6;
  public static int attr7 = 7;
  public static int attr8 = 8;
  public static int attr9 = 9;
  /**
   * Fifty-nine values that rise by exactly one from the first entry to the last; attr fields 0 to
   * 58 cover every index.
   */
  public static int[] attrArray = {2130968728, 2130968729, 2130968730, 2130968731, 2130968732, 2130968733, 2130968734,
      2130968735, 2130968736, 2130968737, 2130968738, 2130968739, 2130968740, 2130968741, 2130968742, 2130968743,
      2130968744, 2130968745, 2130968746, 2130968747, 2130968748, 2130968749, 2130968750, 2130968751, 2130968752,
      2130968753, 2130968754, 2130968755, 2130968756, 2130968757, 2130968758, 2130968759, 2130968760, 2130968761,
      2130968762, 2130968763, 2130968764, 2130968765, 2130968766, 2130968767, 2130968768, 2130968769, 2130968770,
      2130968771, 2130968772, 2130968773, 2130968774, 2130968775, 2130968776, 2130968777, 2130968778, 2130968779,
      2130968780, 2130968781, 2130968782, 2130968783, 2130968784, 2130968785, 2130968786};
  /**
   * Three consecutive values; attr0b, attr1b and attr2b, with values 0, 1 and 2, stay inside its
   * bounds.
   */
  public static int[] attrArrayB = {2130969504, 2130969505, 2130969506};
  public static int attr0b;

}
