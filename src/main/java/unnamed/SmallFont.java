/*
 * Builds the small font: a static initializer runs once when the class is first used and adds
 * character-to-glyph entries, keyed by boxed character codes, to the table that
 * TextFont.loadGlyphs returns for "small". Each instance then passes one color for both of
 * TextFont's color arguments, sets a character width and line spacing, and takes the name "small",
 * the same key the initializer used.
 */
package unnamed;

import java.util.Hashtable;

public final class SmallFont extends TextFont {

    static {
        // The entries go into whatever table loadGlyphs returns; any glyph it already holds under
        // the same key is replaced, since Hashtable.put overwrites.
        Hashtable characterMap = TextFont.loadGlyphs("small");
        // Keys are Integer objects holding the char code, so a lookup must box the code the same
        // way; a Character key would not match.
        characterMap.put(new Integer('a'), Glyph.LETTER_A);
        characterMap.put(new Integer('\u01c0'), Glyph.CHAR_01C0);
        characterMap.put(new Integer('b'), Glyph.LETTER_B);
        characterMap.put(new Integer('c'), Glyph.LETTER_C);
        characterMap.put(new Integer('\u01c2'), Glyph.CHAR_01C2);
        characterMap.put(new Integer('d'), Glyph.LETTER_D);
        characterMap.put(new Integer('e'), Glyph.LETTER_E);
        characterMap.put(new Integer('\u01c4'), Glyph.CHAR_01C4);
        characterMap.put(new Integer('f'), Glyph.LETTER_F);
        characterMap.put(new Integer('g'), Glyph.LETTER_G);
        characterMap.put(new Integer('h'), Glyph.LETTER_H);
        characterMap.put(new Integer('i'), Glyph.LETTER_I);
        characterMap.put(new Integer('j'), Glyph.LETTER_J);
        characterMap.put(new Integer('k'), Glyph.LETTER_K);
        characterMap.put(new Integer('l'), Glyph.LETTER_L);
        characterMap.put(new Integer('\u01cb'), Glyph.CHAR_01CB);
        characterMap.put(new Integer('m'), Glyph.LETTER_M);
        characterMap.put(new Integer('n'), Glyph.LETTER_N);
        characterMap.put(new Integer('\u01cd'), Glyph.CHAR_01CD);
        characterMap.put(new Integer('o'), Glyph.LETTER_O);
        characterMap.put(new Integer('\u01ce'), Glyph.CHAR_01CE);
        // Put order does not matter in a Hashtable, so q before p changes nothing.
        characterMap.put(new Integer('q'), Glyph.LETTER_Q);
        characterMap.put(new Integer('p'), Glyph.LETTER_P);
        characterMap.put(new Integer('r'), Glyph.LETTER_R);
        characterMap.put(new Integer('s'), Glyph.LETTER_S);
        characterMap.put(new Integer('\u01d2'), Glyph.CHAR_01D2);
        characterMap.put(new Integer('t'), Glyph.LETTER_T);
        characterMap.put(new Integer('u'), Glyph.LETTER_U);
        characterMap.put(new Integer('v'), Glyph.LETTER_V);
        characterMap.put(new Integer('w'), Glyph.LETTER_W);
        characterMap.put(new Integer('x'), Glyph.LETTER_X);
        characterMap.put(new Integer('y'), Glyph.LETTER_Y);
        characterMap.put(new Integer('z'), Glyph.LETTER_Z);
        characterMap.put(new Integer('\u01d7'), Glyph.CHAR_01D7);
        characterMap.put(new Integer('\u01d9'), Glyph.CHAR_01D9);
        // Digits and the punctuation below complete the set; any other character gets no entry
        // from this block.
        characterMap.put(new Integer('0'), Glyph.DIGIT_0);
        characterMap.put(new Integer('1'), Glyph.DIGIT_1);
        characterMap.put(new Integer('2'), Glyph.DIGIT_2);
        characterMap.put(new Integer('3'), Glyph.DIGIT_3);
        characterMap.put(new Integer('4'), Glyph.DIGIT_4);
        characterMap.put(new Integer('5'), Glyph.DIGIT_5);
        characterMap.put(new Integer('6'), Glyph.DIGIT_6);
        characterMap.put(new Integer('7'), Glyph.DIGIT_7);
        characterMap.put(new Integer('8'), Glyph.DIGIT_8);
        characterMap.put(new Integer('9'), Glyph.DIGIT_9);
        characterMap.put(new Integer(':'), Glyph.COLON);
        characterMap.put(new Integer('.'), Glyph.PERIOD);
        characterMap.put(new Integer('-'), Glyph.MINUS);
        characterMap.put(new Integer(','), Glyph.COMMA);
        characterMap.put(new Integer('*'), Glyph.ASTERISK);
        characterMap.put(new Integer('#'), Glyph.HASH);
        characterMap.put(new Integer('?'), Glyph.QUESTION_MARK);
        characterMap.put(new Integer('/'), Glyph.SLASH);
    }

    public SmallFont(int color) {
        super(color, color);
        charWidth = 6;
        // The distance between lines, the step the main menu gives its trial line.
        lineSpacing = 10;
        // The name matches the key the static initializer passed to loadGlyphs.
        name = "small";
    }

}
