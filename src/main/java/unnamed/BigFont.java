/*
 * Fills the big font's glyph table once per class load by adding letter and symbol entries, keyed
 * by character code, to the table loadGlyphs returns for "big". Each instance only passes its two
 * values to TextFont and sets its line spacing and the name that matches that table.
 */
package unnamed;

import java.util.Hashtable;

/**
 * The "big" font, with its letter and symbol glyphs.
 */
public final class BigFont extends TextFont
{
   /**
    * Runs once, when the class is first initialised, before any BigFont is constructed. put
    * replaces any earlier value for a key, so a duplicated code would keep only its last glyph.
    */
   static
   {
      Hashtable table = loadGlyphs("big");
      // Keys are boxed ints: a char literal widens to its code, so lookups must also use Integer
      // keys. The numeric codes above the ASCII range sit between the letters and are kept as they
      // stand.
      table.put(new Integer('a'), Glyphs.GLYPH_97);
      table.put(new Integer(448), Glyphs.GLYPH_448);
      table.put(new Integer('b'), Glyphs.GLYPH_98);
      table.put(new Integer(450), Glyphs.GLYPH_450);
      table.put(new Integer('c'), Glyphs.GLYPH_99);
      table.put(new Integer('d'), Glyphs.GLYPH_100);
      table.put(new Integer('e'), Glyphs.GLYPH_101);
      table.put(new Integer(452), Glyphs.GLYPH_452);
      table.put(new Integer('f'), Glyphs.GLYPH_102);
      table.put(new Integer('g'), Glyphs.GLYPH_103);
      table.put(new Integer('h'), Glyphs.GLYPH_104);
      table.put(new Integer('i'), Glyphs.GLYPH_105);
      table.put(new Integer('j'), Glyphs.GLYPH_106);
      table.put(new Integer('k'), Glyphs.GLYPH_107);
      table.put(new Integer('l'), Glyphs.GLYPH_108);
      table.put(new Integer(459), Glyphs.GLYPH_459);
      table.put(new Integer('m'), Glyphs.GLYPH_109);
      table.put(new Integer('n'), Glyphs.GLYPH_110);
      table.put(new Integer(461), Glyphs.GLYPH_461);
      table.put(new Integer('o'), Glyphs.GLYPH_111);
      // Hashtable ignores insertion order, so putting 'q' before 'p' changes nothing.
      table.put(new Integer('q'), Glyphs.GLYPH_113);
      table.put(new Integer(462), Glyphs.GLYPH_462);
      table.put(new Integer('p'), Glyphs.GLYPH_112);
      table.put(new Integer('r'), Glyphs.GLYPH_114);
      table.put(new Integer('s'), Glyphs.GLYPH_115);
      table.put(new Integer(466), Glyphs.GLYPH_466);
      table.put(new Integer('t'), Glyphs.GLYPH_116);
      table.put(new Integer('u'), Glyphs.GLYPH_117);
      table.put(new Integer('v'), Glyphs.GLYPH_118);
      table.put(new Integer('w'), Glyphs.GLYPH_119);
      table.put(new Integer('x'), Glyphs.GLYPH_120);
      table.put(new Integer('y'), Glyphs.GLYPH_121);
      table.put(new Integer('z'), Glyphs.GLYPH_122);
      table.put(new Integer(471), Glyphs.GLYPH_471);
      table.put(new Integer(473), Glyphs.GLYPH_473);

      // Punctuation and the ten digits come from Symbols rather than Glyphs, and this block adds
      // no uppercase letters.
      table.put(new Integer('%'), Symbols.SYMBOL_37);
      table.put(new Integer('>'), Symbols.SYMBOL_62);
      table.put(new Integer(':'), Symbols.SYMBOL_58);
      table.put(new Integer('.'), Symbols.SYMBOL_46);
      table.put(new Integer(','), Symbols.SYMBOL_44);
      table.put(new Integer('-'), Symbols.SYMBOL_45);
      table.put(new Integer('/'), Symbols.SYMBOL_47);
      table.put(new Integer('*'), Symbols.SYMBOL_42);
      table.put(new Integer('+'), Symbols.SYMBOL_43);
      table.put(new Integer('='), Symbols.SYMBOL_61);
      table.put(new Integer('?'), Symbols.SYMBOL_63);
      table.put(new Integer('0'), Symbols.SYMBOL_48);
      table.put(new Integer('1'), Symbols.SYMBOL_49);
      table.put(new Integer('2'), Symbols.SYMBOL_50);
      table.put(new Integer('3'), Symbols.SYMBOL_51);
      table.put(new Integer('4'), Symbols.SYMBOL_52);
      table.put(new Integer('5'), Symbols.SYMBOL_53);
      table.put(new Integer('6'), Symbols.SYMBOL_54);
      table.put(new Integer('7'), Symbols.SYMBOL_55);
      table.put(new Integer('8'), Symbols.SYMBOL_56);
      table.put(new Integer('9'), Symbols.SYMBOL_57);
      table.put(new Integer('$'), Symbols.SYMBOL_36);
   }

   public BigFont(int foreground, int background)
   {
      super(foreground, background);

      // Line spacing is fixed at 11 whatever values are passed in.
      lineSpacing = 11;
      // The name is the same key the static block passes to loadGlyphs.
      name = "big";
   }
}
