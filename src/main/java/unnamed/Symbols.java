/*
 * Boxed Character constants for the digits and punctuation of the large font. Each is named by its
 * character code, so SYMBOL_48 holds '0'.
 */
package unnamed;

/**
 * The digits and punctuation of BigFont, named by their character codes.
 */
public final class Symbols {

    /**
     * The codes are not consecutive: only characters the font draws have a constant. So 38..41,
     * 59, 60 and every letter are absent.
     */
    public static final Character SYMBOL_36 = new Character('$');
    public static final Character SYMBOL_37 = new Character('%');
    public static final Character SYMBOL_42 = new Character('*');
    public static final Character SYMBOL_43 = new Character('+');
    public static final Character SYMBOL_44 = new Character(',');
    public static final Character SYMBOL_45 = new Character('-');
    public static final Character SYMBOL_46 = new Character('.');
    public static final Character SYMBOL_47 = new Character('/');
    /**
     * The digits run from 48 to 57, so digit d is SYMBOL_(48 + d). For example, 7 is SYMBOL_55.
     */
    public static final Character SYMBOL_48 = new Character('0');
    public static final Character SYMBOL_49 = new Character('1');
    public static final Character SYMBOL_50 = new Character('2');
    public static final Character SYMBOL_51 = new Character('3');
    public static final Character SYMBOL_52 = new Character('4');
    public static final Character SYMBOL_53 = new Character('5');
    public static final Character SYMBOL_54 = new Character('6');
    public static final Character SYMBOL_55 = new Character('7');
    public static final Character SYMBOL_56 = new Character('8');
    public static final Character SYMBOL_57 = new Character('9');
    public static final Character SYMBOL_58 = new Character(':');
    /**
     * After ':' (58) the codes jump to 61. The last three constants are '=', '>' and '?'.
     */
    public static final Character SYMBOL_61 = new Character('=');
    public static final Character SYMBOL_62 = new Character('>');
    public static final Character SYMBOL_63 = new Character('?');
}
