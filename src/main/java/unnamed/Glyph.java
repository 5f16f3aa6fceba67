/*
 * Boxed Character constants, one for each glyph of the small font: the lowercase letters with the
 * escaped characters placed among them, then the ten digits and a few punctuation marks. Every
 * field is public, static and final, and nothing else is declared.
 */
package unnamed;

/**
 * The glyphs of SmallFont: each is the character that the device font draws for it.
 */
public final class Glyph {

    /**
     * Each constant is made with new Character, so it is an object of its own. Compare against it
     * with equals or charValue(), since == against another Character holding the same char gives
     * false.
     */
    public static final Character LETTER_A = new Character('a');
    /**
     * Constants with a number in their name hold a character written as a Unicode escape. The name
     * alone does not tell which character it is, so read the escape when editing or matching
     * these.
     */
    public static final Character CHAR_01C0 = new Character('\u0105');
    public static final Character LETTER_B = new Character('b');
    public static final Character LETTER_C = new Character('c');
    public static final Character CHAR_01C2 = new Character('\u0107');
    public static final Character LETTER_D = new Character('d');
    public static final Character LETTER_E = new Character('e');
    public static final Character CHAR_01C4 = new Character('\u0119');
    public static final Character LETTER_F = new Character('f');
    public static final Character LETTER_G = new Character('g');
    public static final Character LETTER_H = new Character('h');
    public static final Character LETTER_I = new Character('i');
    public static final Character LETTER_J = new Character('j');
    public static final Character LETTER_K = new Character('k');
    public static final Character LETTER_L = new Character('l');
    public static final Character CHAR_01CB = new Character('\u0142');
    public static final Character LETTER_M = new Character('m');
    public static final Character LETTER_N = new Character('n');
    public static final Character CHAR_01CD = new Character('\u0144');
    public static final Character LETTER_O = new Character('o');
    public static final Character CHAR_01CE = new Character('\u00f3');
    /**
     * Q is declared before P. Any code that walks these fields in declaration order would meet
     * them in that order.
     */
    public static final Character LETTER_Q = new Character('q');
    public static final Character LETTER_P = new Character('p');
    public static final Character LETTER_R = new Character('r');
    public static final Character LETTER_S = new Character('s');
    public static final Character CHAR_01D2 = new Character('\u015b');
    public static final Character LETTER_T = new Character('t');
    public static final Character LETTER_U = new Character('u');
    public static final Character LETTER_V = new Character('v');
    public static final Character LETTER_W = new Character('w');
    public static final Character LETTER_X = new Character('x');
    public static final Character LETTER_Y = new Character('y');
    public static final Character LETTER_Z = new Character('z');
    public static final Character CHAR_01D7 = new Character('\u017a');
    public static final Character CHAR_01D9 = new Character('\u017c');
    /**
     * The digits follow the letters in order from 0 to 9.
     */
    public static final Character DIGIT_0 = new Character('0');
    public static final Character DIGIT_1 = new Character('1');
    public static final Character DIGIT_2 = new Character('2');
    public static final Character DIGIT_3 = new Character('3');
    public static final Character DIGIT_4 = new Character('4');
    public static final Character DIGIT_5 = new Character('5');
    public static final Character DIGIT_6 = new Character('6');
    public static final Character DIGIT_7 = new Character('7');
    public static final Character DIGIT_8 = new Character('8');
    public static final Character DIGIT_9 = new Character('9');
    /**
     * Punctuation comes last. Uppercase letters and the space have no constant here, so text drawn
     * with this glyph set must avoid them.
     */
    public static final Character COLON = new Character(':');
    public static final Character PERIOD = new Character('.');
    public static final Character MINUS = new Character('-');
    public static final Character COMMA = new Character(',');
    public static final Character ASTERISK = new Character('*');
    public static final Character HASH = new Character('#');
    public static final Character QUESTION_MARK = new Character('?');
    public static final Character SLASH = new Character('/');
}
