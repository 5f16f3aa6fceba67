/*
 * Boxed Character constants for the letters of the large font: the 26 plain lowercase letters,
 * then nine escaped letters. Digits and punctuation are kept in Symbols.
 */
package unnamed;

/**
 * The letters of BigFont: each glyph is the character that the device font draws for it, named
 * by the code it stands for (448..473 are the Polish letters).
 */
public final class Glyphs {

    /**
     * For the plain letters, the number in the name is the char's code. So GLYPH_97 holds 'a'
     * (97), and each following name adds one, up to GLYPH_122 for 'z' (122).
     */
    public static final Character GLYPH_97 = new Character('a');
    public static final Character GLYPH_98 = new Character('b');
    public static final Character GLYPH_99 = new Character('c');
    public static final Character GLYPH_100 = new Character('d');
    public static final Character GLYPH_101 = new Character('e');
    public static final Character GLYPH_102 = new Character('f');
    public static final Character GLYPH_103 = new Character('g');
    public static final Character GLYPH_104 = new Character('h');
    public static final Character GLYPH_105 = new Character('i');
    public static final Character GLYPH_106 = new Character('j');
    public static final Character GLYPH_107 = new Character('k');
    public static final Character GLYPH_108 = new Character('l');
    public static final Character GLYPH_109 = new Character('m');
    public static final Character GLYPH_110 = new Character('n');
    public static final Character GLYPH_111 = new Character('o');
    public static final Character GLYPH_112 = new Character('p');
    public static final Character GLYPH_113 = new Character('q');
    public static final Character GLYPH_114 = new Character('r');
    public static final Character GLYPH_115 = new Character('s');
    public static final Character GLYPH_116 = new Character('t');
    public static final Character GLYPH_117 = new Character('u');
    public static final Character GLYPH_118 = new Character('v');
    public static final Character GLYPH_119 = new Character('w');
    public static final Character GLYPH_120 = new Character('x');
    public static final Character GLYPH_121 = new Character('y');
    public static final Character GLYPH_122 = new Character('z');
    /**
     * These names skip numbers (448, 450, 452, 459 and so on), so they can't be reached by
     * counting up from a base number. Each one must be named as written.
     */
    public static final Character GLYPH_448 = new Character('\u0105');
    public static final Character GLYPH_450 = new Character('\u0107');
    public static final Character GLYPH_452 = new Character('\u0119');
    public static final Character GLYPH_459 = new Character('\u0142');
    public static final Character GLYPH_461 = new Character('\u0144');
    public static final Character GLYPH_462 = new Character('\u00f3');
    public static final Character GLYPH_466 = new Character('\u015b');
    public static final Character GLYPH_471 = new Character('\u017a');
    public static final Character GLYPH_473 = new Character('\u017c');
}
