// Stand-in for Minecraft (stubs/): plain replacement written from the mod's calls, not the game.
package net.minecraft.client.gui;

import java.util.ArrayList;
import java.util.List;
import net.minecraft.network.chat.Component;
import net.minecraft.network.chat.Style;
import net.minecraft.util.FormattedCharSequence;

/**
 * A fixed-width bitmap font: printable ASCII as 5x7 glyphs in 6 pixel cells. Any other character
 * takes a cell too and is drawn as a small box. A § and the character after it are skipped.
 */
public class Font {
    public final int lineHeight = 9;

    static final int CELL = 6;

    /** Five column bytes per glyph for ' ' to '~', written as hex; bit 0 is the top row. */
    private static final String GLYPHS =
            "000000000000005F00000007000700147F147F14242A7F2A12231308646236495620500005030000" +
            "001C2241000041221C0014083E081408083E08080050300000080808080800606000002010080402" +
            "3E5149453E00427F400042615149462141454B311814127F1027454545393C4A4949300171090503" +
            "3649494936064949291E003636000000563600000814224100141414141400412214080201510906" +
            "324979413E7E1111117E7F494949363E414141227F4141221C7F494949417F090909013E4149497A" +
            "7F0808087F00417F41002040413F017F081422417F404040407F020C027F7F0408107F3E4141413E" +
            "7F090909063E4151215E7F09192946464949493101017F01013F4040403F1F2040201F3F4038403F" +
            "631408146307087008076151494543007F41410002040810200041417F0004020102044040404040" +
            "000102040020545454787F484444383844444420384444487F3854545418087E0901020C5252523E" +
            "7F0804047800447D40002040443D007F1028440000417F40007C041804787C080404783844444438" +
            "7C14141408081414187C7C080404084854545420043F4440203C4040207C1C2040201C3C4030403C" +
            "44281028440C5050503C4464544C44000836410000007F000000413608000804081008";

    public Font() {
    }

    public int width(String text) {
        return strip(text).length() * CELL;
    }

    public int width(Component text) {
        return width(text.getString());
    }

    public int width(FormattedCharSequence text) {
        return width(text.text());
    }

    /** Greedy word wrap to maxWidth; a word wider than a whole line is cut between characters. */
    public List<FormattedCharSequence> split(Component text, int maxWidth) {
        List<FormattedCharSequence> lines = new ArrayList<>();
        for (String paragraph : text.getString().split("\n", -1)) {
            String line = "";
            for (String word : paragraph.split(" ", -1)) {
                String joined = line.isEmpty() ? word : line + " " + word;
                if (width(joined) <= maxWidth) {
                    line = joined;
                    continue;
                }
                if (!line.isEmpty()) lines.add(FormattedCharSequence.forward(line, Style.EMPTY));
                while (word.length() > 1 && width(word) > maxWidth) {
                    int n = 1;
                    while (n < word.length() && width(word.substring(0, n + 1)) <= maxWidth) n++;
                    lines.add(FormattedCharSequence.forward(word.substring(0, n), Style.EMPTY));
                    word = word.substring(n);
                }
                line = word;
            }
            lines.add(FormattedCharSequence.forward(line, Style.EMPTY));
        }
        return lines;
    }

    /** The text without § codes: what is drawn and measured. */
    static String strip(String text) {
        StringBuilder out = new StringBuilder(text.length());
        for (int i = 0; i < text.length(); i++) {
            char c = text.charAt(i);
            if (c == '§') i++;
            else out.append(c);
        }
        return out.toString();
    }

    /** The column bits of a printable ASCII glyph, or -1 for a character drawn as a box. */
    static int column(char c, int col) {
        if (c < ' ' || c > '~') return -1;
        int at = (c - ' ') * 10 + col * 2;
        return Integer.parseInt(GLYPHS, at, at + 2, 16);
    }
}
