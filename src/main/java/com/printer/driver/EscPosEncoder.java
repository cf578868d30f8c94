/*
 * Converts a string of printable text mixed with inline commands into ESC/POS bytes. encodeText
 * walks the string one character at a time, sending characters, line breaks, tabs and the bytes
 * from encodeCommand either to the shared output buffer (direct mode) or to the current per-line
 * buffer (page mode). encodePage sets measuring and layoutMode to 1 and runs encodeText. It then
 * writes a header with direction, line spacing and print area, followed by every line buffer
 * collected in pages. In page mode flushLine closes each line, sizing its feed from the
 * glyphCounts nest; in direct mode patchMarker fills in a right-alignment placeholder at line end.
 * configure and setConfig must be called before encoding, because metrics and config are used
 * throughout.
 */
package com.printer.driver;

import com.printer.device.DeviceDriver;
import com.printer.error.CodedException;
import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Set;

/**
 * Encodes text with inline commands into ESC/POS bytes, either directly
 * or laid out line by line in page mode.
 */
public final class EscPosEncoder
{
    // Page mode: font -> code page -> bytes per character -> height scale -> width scale -> count
    private HashMap glyphCounts;
    private PrinterConfig config;
    /**
     * Cleared by every printable character and set by line breaks, carriage returns and the feed,
     * cut, image and barcode commands. Several commands emit feedDots(0) first when it is false;
     * encodeText seeds it from its lastCall argument.
     */
    private boolean printed;
    /**
     * Created once in the constructor and afterwards only appended to or patched in place, so each
     * encodeText or encodePage result holds everything encoded since construction.
     */
    private ByteBuffer2 output;
    /**
     * 0 left, 1 center, 2 right; read by buildAlignment, buildBitmap and the barcode path to place
     * content and to restore alignment afterwards.
     */
    private int justify;
    /**
     * Copied from config.codePage by encodePage and used only as the second key of the glyphCounts
     * nest.
     */
    private int codePage;
    private PrinterMetrics metrics;
    private int fontWidth;
    private int fontHeight;
    /**
     * Current width multiplier for measuring line width and for the innermost glyphCounts key;
     * reset to 1 at the start of encodeText and by the reset command.
     */
    private int widthScale2;
    /**
     * Current height multiplier, the fourth-level glyphCounts key; flushLine picks the largest one
     * to size the line feed.
     */
    private int heightScale;
    /**
     * Line spacing in dots, set by encodePage and added to every feed that flushLine writes.
     */
    private int lineSpacing;
    /**
     * 1 or 2 for the last encoded character; a value of 2 doubles the width counted for it and is
     * the third-level glyphCounts key.
     */
    private int charBytes;
    /**
     * Printable characters since the last line break; a right-alignment or percent-feed command
     * checks it to decide whether the line already has text.
     */
    private int charsOnLine;
    /**
     * Page-mode prefix: while measuring, encodeText writes its init and setup commands here
     * instead of to output, and encodePage appends the area commands after them.
     */
    private ByteBuffer2 header;
    /**
     * One ByteBuffer2 per page-mode line; the last element is the line currently being filled
     * (lineBuffer).
     */
    private List pages;
    private ByteBuffer2 lineBuffer;
    /**
     * 1 while encodePage runs, 0 otherwise; it decides whether bytes go to output or to lineBuffer
     * and whether commands only consume their text.
     */
    private int measuring;
    /**
     * Also 1 only during encodePage; enables the absolute ESC $ / ESC \ positioning of images,
     * barcodes and justified lines.
     */
    private int layoutMode;
    /**
     * Chunk index of the position placeholder in the first line buffer, counted past its ESC J
     * chunk and any top-margin chunks; alignment commands overwrite the chunk at this index.
     */
    private int slotIndex;
    /**
     * Running height in dots of page-mode lines, images and barcodes.
     */
    private int totalHeight;
    /**
     * Dot width of the current page-mode line, reset by flushLine and passed to buildAlignment.
     */
    private int lineWidth;
    /**
     * Widest line, image or barcode seen in page mode, in dots.
     */
    private int maxWidth;
    /**
     * Direct-mode dot position along the current line; tab stops and the right-alignment
     * placeholder are computed from it.
     */
    private int linePosition;
    /**
     * linePosition at which a right-alignment placeholder was written; 0 means none is pending.
     */
    private int markPosition;
    /**
     * Dot width of text printed after the placeholder, subtracted when patchMarker computes its
     * offset.
     */
    private int markAdjust;
    /**
     * True only while the barcode branch of encodeCommand runs; flushLine reads it to decide
     * whether to close an empty line.
     */
    private boolean inBarcode;
    /**
     * Passed to every metrics unit conversion, so dot values depend on it.
     */
    private int fontIndex;
    private EscPosCommands commands;
    /**
     * Selected font 0 to 2, used to index the per-font size tables parsed from config and as the
     * first glyphCounts key.
     */
    private int charsetIndex;
    private int printMode;
    /**
     * Width of the page area in dots; page-mode lines wrap at it and centre or right offsets are
     * measured against it.
     */
    private int printableWidth;
    private String fontName;
    private String charsetName;
    private DeviceDriver device;
    private boolean needsInit;

    /**
     * Only stores the collaborators and creates output; metrics and config stay null until
     * configure and setConfig are called.
     */
    public EscPosEncoder(EscPosCommands commandBuilder, DeviceDriver deviceDriver, boolean init)
    {
        output = null;
        commands = null;
        metrics = null;
        charsOnLine = 0;
        printed = false;
        justify = 0;
        fontWidth = 0;
        fontHeight = 0;
        header = null;
        pages = null;
        lineBuffer = null;
        measuring = 0;
        layoutMode = 0;
        slotIndex = 0;
        totalHeight = 0;
        lineWidth = 0;
        maxWidth = 0;
        linePosition = 0;
        markPosition = 0;
        markAdjust = 0;
        inBarcode = false;
        charsetIndex = 0;
        printableWidth = 0;
        charsetName = "";
        device = null;
        needsInit = false;

        commands = commandBuilder;
        output = new ByteBuffer2();
        device = deviceDriver;
        needsInit = init;
    }

    /**
     * Converts a length in config units to horizontal dots, using the metrics for the current
     * fontIndex.
     */
    private int toDotWidth(int value)
    {
        return metrics.toHorizontalDots(fontIndex, 1, value);
    }

    private int toDotHeight(int value)
    {
        return metrics.toVerticalDots(fontIndex, 1, value);
    }

    /**
     * Builds the commands that download and print a stored bitmap.
     */
    private byte[] buildBitmap(HalftoneBitmap bitmap, int position)
    {
        // Raster row length in bytes, rounded up to whole bytes: a width of 100 dots gives 13.
        int widthBytes  = (bitmap.width + 7) / 8;
        // Height in 8-dot units, rounded up to a multiple of four: a height of 50 gives two 32-dot
        // groups, so 8.
        int rowPadded32 = ((bitmap.height + 31) / 32) << 2;
        // Printed width after the metrics image scale: 200 dots at scale 2 gives 400, which the
        // centre and right offsets below use.
        int printWidthV = bitmap.width * metrics.imageScale();
        byte[] rasterData;
        // If the raster has no bytes or reading it throws, null is returned in place of the
        // command bytes.
        try
        {
            rasterData = bitmap.raster.getBytes();
            if (rasterData == null) return null;
        }
        catch (CodedException e)
        {
            return null;
        }
        ByteBuffer2 bb = new ByteBuffer2();
        bb.append(new byte[]{29, 42, (byte) widthBytes, (byte) rowPadded32});
        bb.append(rasterData);
        // Number of extra 255-dot chunks: the padded height in dots (rowPadded32 × 8) minus the
        // image spacing in dots less 3, divided by 255. With rowPadded32 of 8 (64 dots) the result
        // is 0.
        int fillLen = ((rowPadded32 << 3) - (toDotHeight(config.imageSpacing) - 3)) / 255;
        for (int i = 0; i < fillLen; i++)
            bb.append(new byte[]{});
        bb.append(new byte[]{});
        // In layout mode an explicit justify wins. Otherwise bitmap.position is used: -2 centres,
        // -3 right-aligns, any other value of 0 or below takes the caller's position. Example:
        // printableWidth 576 and width 200 centres at 188.
        if (layoutMode == 1)
        {
            int offset;
            switch (justify)
            {
                case 1:
                    offset = (printableWidth - printWidthV) / 2;
                    break;
                case 2:
                    offset = printableWidth - printWidthV;
                    break;
                default:
                    offset = bitmap.position;
                    if (offset == -2)        offset = (printableWidth - printWidthV) / 2;
                    else if (offset == -3)   offset = printableWidth - printWidthV;
                    else if (offset <= 0)    offset = position;
                    break;
            }
            // The offset goes out as low and high bytes after ESC $ 0 0, e.g. 300 becomes 44, 1.
            // No positioning is written for an offset of 0.
            if (offset != 0)
                bb.append(new byte[]{27, 36, 0, 0, 27, 92, (byte)(offset % 256), (byte)(offset / 256)});
        }
        // GS / 0 prints the downloaded image and GS L 0 0 clears the left margin afterwards.
        bb.append(new byte[]{29, 47, 0});
        bb.append(new byte[]{29, 76, 0, 0});
        return bb.toByteArray();
    }

    /**
     * Encodes one inline command starting at pos and stores the number of
     * characters it consumed in consumedOut[0].
     */
    private byte[] encodeCommand(String cmd, int pos, int[] consumedOut)
        throws CodedException
    {
        ByteBuffer2 out = new ByteBuffer2();
        boolean argCommand = false;
        boolean hasArg = false;
        int numArg = 0;
        // Points just past any leading digits, where the command letters are matched; without
        // digits it equals pos.
        int argPos = pos;
        // Default font argument; numeric argument 2 leaves it at 1.
        int fontSel = 1;
        int len = cmd.length();
        int numLen;

        // Reads up to ten leading digits as the numeric argument. For "12" followed by a letter,
        // numArg is 12, argPos is pos+2 and numLen is 3, and the letter handling adds its own
        // length later.
        if (pos <= len - 1 &&
                cmd.charAt(pos) >= '0' && cmd.charAt(pos) <= '9')
        {
            try
            {
                numArg = 0;
                int i = pos;
                while (i < pos + 10 && i < cmd.length())
                {
                    char c = cmd.charAt(i);
                    if (c < '0' || c > '9')
                        break;
                    numArg = numArg * 10 + (c - '0');
                    i++;
                }
                argPos     = i;
                numLen     = i - pos + 1;
                argCommand = true;
                hasArg     = true;
            }
            catch (Throwable t)
            {
                consumedOut[0] = 1;
                return out.toByteArray();
            }
        }
        else if (pos > len - 1)
        {
            numLen = 1;
            argCommand = true;
        }
        else if (cmd.startsWith("", pos))
        {
            numLen = 3;
        }
        else if (cmd.startsWith("", pos))
        {
            out.append(new byte[]{});
            numLen = 3;
        }
        else if (cmd.startsWith("", pos))
        {
            out.append(commands.boldOff());
            numLen = 4;
        }
        else if (cmd.startsWith("", pos))
        {
            numLen = 3;
        }
        else if (cmd.startsWith("", pos))
        {
            numLen = 4;
        }
        else if (cmd.startsWith("", pos))
        {
            out.append(new byte[]{});
            numLen = 4;
        }
        else if (cmd.startsWith("", pos))
        {
            out.append(commands.doubleStrikeOff());
            numLen = 5;
        }
        else if (cmd.startsWith("", pos))
        {
            numLen = 4;
        }
        else if (cmd.startsWith("", pos))
        {
            numLen = 5;
        }
        else if (cmd.startsWith("", pos))
        {
            numLen = 4;
        }
        else if (cmd.startsWith("", pos))
        {
            numLen = 5;
        }
        // center
        else if (cmd.startsWith("", pos))
        {
            int pendingChars = charsOnLine;
            out.append(commands.alignCenter());
            // Besides the printer command, justify 1 makes page-mode lines, bitmaps and barcodes
            // centre against printableWidth.
            justify = 1;
            numLen = 3;
        }
        // right: inside a text line a placeholder offset is patched at line end
        else if (cmd.startsWith("", pos))
        {
            // In direct mode, when the line already has text, an ESC \ 0 0 placeholder is written
            // and linePosition is recorded. patchMarker later replaces the placeholder with
            // printWidth dots minus the mark minus the text that followed: 576 − 200 − 100 = 276.
            // At line start or in page mode an ordinary right alignment is used instead.
            if (charsOnLine != 0 && measuring != 1)
            {
                out.append(new byte[]{27, 92, 0, 0});
                markPosition = linePosition;
                markAdjust = 0;
            }
            else
            {
                out.append(commands.alignRight());
            }
            justify = 2;
            numLen = 3;
        }
        // reset styles and alignment
        else if (cmd.startsWith("", pos))
        {
            // buildInitCommands also zeroes fontWidth and fontHeight, and the scales are set back
            // to 1 here, so size and alignment return to their defaults together.
            if (justify != 0)
            {
                int pendingChars = charsOnLine;
            }
            out.append(buildInitCommands());
            justify = 0;
            widthScale2 = 1;
            heightScale = 1;
            numLen = 2;
        }
        else
        {
            numLen = 1;
            argCommand = true;
        }

        // The command letter at argPos selects the action. Each branch adds its own letter count
        // to numLen and stores the final count in consumedOut.
        if (argCommand)
        {
            if (cmd.startsWith("", argPos))
            {
                // In page mode the percent feed only consumes its text.
                if (measuring != 0)
                    consumedOut[0] = numLen + 1;
                else
                {
                    // A missing argument or one above 100 is clamped to 100. A partly filled line
                    // is ended first so its text prints before the feed.
                    if (!hasArg || numArg > 100) numArg = 100;
                    numLen++;
                    if (charsOnLine != 0)
                    {
                        out.append("\n");
                        charsOnLine = 0;
                    }
                    else
                    {
                        int buffered = out.size;
                    }
                    out.append(commands.feedPercent(numArg));
                    printed = true;
                    consumedOut[0] = numLen;
                }
            }
            // paper cut
            else if (cmd.startsWith("", argPos))
            {
                if (measuring != 0)
                    consumedOut[0] = numLen + 2;
                else
                {
                    // Missing or above-100 arguments are clamped to 100, so an oversized value
                    // gives a full cut.
                    if (!hasArg || numArg > 100) numArg = 100;
                    numLen += 2;
                    if (!printed)
                        out.append(commands.feedDots(0));
                    int cutCommand;
                    // 0 and 100 select GS V 65 (full cut) and 1 to 99 select GS V 66 (partial
                    // cut), both with a zero feed amount. A negative argument throws 7001.
                    if (numArg == 0 || numArg == 100)
                        cutCommand = 65;
                    else if (numArg > 0 && numArg < 100)
                        cutCommand = 66;
                    else
                        throw new CodedException(7001, "Cut value specified is incorrect\n"
                                                 + "Valid values 1% to 100%");
                    out.append(new byte[]{29, 86, (byte) cutCommand, 0});
                    printed = true;
                    consumedOut[0] = numLen;
                }
            }
            else if (cmd.startsWith("", argPos))
            {
                // Unlike the two previous branches, this one emits its feed in page mode too.
                if (!hasArg || numArg > 100) numArg = 100;
                numLen += 2;
                out.append(commands.feedDots(metrics.feedUnit() * 0));
                out.append(commands.feedPercent(numArg));
                printed = true;
                consumedOut[0] = numLen;
            }
            // stored image
            else if (cmd.startsWith("", argPos))
            {
                // With NV images enabled, the image is printed from the printer's stored images.
                // The exception is page mode with number 21, which goes to the downloaded-bitmap
                // path. Page mode and print modes 257 and 258 only consume the command.
                numLen++;
                if (config.nvImageMode != 0 && (measuring != 1 || numArg != 21))
                {
                    if (measuring == 1 || config.printMode == 258 || config.printMode == 257)
                        consumedOut[0] = numLen;
                    else
                    {
                        if (!printed)
                            out.append(commands.feedDots(0));
                        out.append(commands.printNvImage(numArg, config.nvImageMode));
                        charsOnLine = 0;
                        printed = true;
                        consumedOut[0] = numLen;
                    }
                }
                else if (numArg <= 0 || numArg > metrics.imageCount && numArg < 900)
                {
                    consumedOut[0] = numLen;
                }
                else
                {
                    // Only numbers present in metrics.images produce bytes; otherwise the line
                    // state is still reset and the text consumed.
                    if (metrics.images.containsKey(new Integer(numArg)))
                    {
                        HalftoneBitmap bitmap = (HalftoneBitmap) metrics.images.get(new Integer(numArg));
                        out.append(metrics.commands.feedDots(0));
                        // In page mode the current line is closed first. Because flushLine leaves
                        // glyphCounts empty, the bitmap is positioned at the left margin in dots.
                        // Height and width are added to the page totals: 200 dots at scale 2 sets
                        // maxWidth to 401 if it was smaller.
                        if (measuring == 1)
                        {
                            this.flushLine();
                            out.append(this.buildBitmap(bitmap,
                                glyphCounts.size() == 0 ? this.toDotWidth(config.leftMargin) : 0));
                            out.append(new byte[]{27, 36, 0, 0, 27, 92, 0, 0});
                            totalHeight = totalHeight + bitmap.height + 1;
                            int bmpWidth = bitmap.width * metrics.imageScale();
                            if (maxWidth < bmpWidth)
                                maxWidth = bmpWidth + 1;
                        }
                        else
                        {
                            // In direct mode config.imageCommand builds the image bytes.
                            if (!printed)
                                out.append(commands.feedDots(0));
                            out.append(config.imageCommand(bitmap, true));
                        }
                        out.append(metrics.commands.feedDots(0));
                    }
                    charsOnLine = 0;
                    printed = true;
                    consumedOut[0] = numLen;
                }
            }
            // feed lines
            else if (cmd.startsWith("", argPos))
            {
                // A missing count means one line, and counts are capped at 9999. In page mode n−1
                // feeds go into the line and flushLine supplies the last: 3 gives feedLines(2)
                // plus the line's own feed.
                numLen += 2;
                if (!hasArg) numArg = 1;
                if (numArg >= 10000) numArg = 9999;
                if (measuring != 0)
                {
                    int extraLines = numArg - 1;
                    if (extraLines > 0)
                        lineBuffer.append(commands.feedLines(extraLines));
                    flushLine();
                }
                else
                {
                    out.append(commands.feedLines(numArg));
                }
                charsOnLine = 0;
                printed = true;
                consumedOut[0] = numLen;
            }
            // feed by distance, at most 255 dots per command
            else if (cmd.startsWith("", argPos))
            {
                numLen += 2;
                if (!hasArg) numArg = 1;
                // Dots are the converted argument times feedUnit, split into 255-dot commands: 600
                // dots give 255, 255 and 90. A multiple of 255 ends with a zero-dot feed.
                int nDots = toDotHeight(numArg >= 10000 ? 9999 : numArg) * metrics.feedUnit();
                int fullFeeds = nDots / 255;
                for (int k = 0; k < fullFeeds; k++)
                    out.append(commands.feedDots(255));
                out.append(commands.feedDots(nDots - fullFeeds * 255));
                charsOnLine = 0;
                printed = true;
                consumedOut[0] = numLen;
            }
            else if (cmd.startsWith("", argPos))
            {
                numLen += 2;
                out.append((byte[]) null);
                charsOnLine = 0;
                printed = true;
                consumedOut[0] = numLen;
            }
            // raw text of the given length
            else if (cmd.startsWith("", argPos))
            {
                // The length defaults to 1 and is capped at 999. If the string is too short, it is
                // cut to what remains after the letter: a length of 10 with argPos 5 and a
                // requested 8 gives 4. The text after the letter is copied with the platform
                // default charset.
                if (!hasArg)           numArg = 1;
                else if (numArg > 999) numArg = 999;
                if (cmd.length() <= argPos + numArg)
                    numArg = cmd.length() - 1 - argPos;
                numLen += numArg + 1;
                if (numArg > 0)
                    out.append(cmd.substring(argPos + 1, argPos + 1 + numArg).getBytes());
                consumedOut[0] = numLen;
            }
            // barcode; its data follows with the given length
            else if (cmd.startsWith("", argPos))
            {
                // numArg is the length of the barcode data that follows the letter. That many
                // characters are consumed even when encoding fails.
                inBarcode = true;
                if (!hasArg)           numArg = 1;
                else if (numArg > 999) numArg = 999;
                boolean barcodeError;
                ByteBuffer2 barcodeOut = new ByteBuffer2();
                try
                {
                    // Every failure below, including unsupported barcodes and PDF417, is caught at
                    // the end of the branch, and no barcode bytes are kept.
                    if (!config.barcodeSupported)
                        throw new CodedException(106, "Barcode is not supported.");
                    BarcodeSpec barcode = new BarcodeSpec(fontName, fontIndex, metrics);
                    barcode.parse(cmd.substring(argPos + 1, argPos + numArg + 1));
                    if (barcode.type == 201)
                        throw new CodedException(106, "PDF417 is not supported.");
                    if (!printed && measuring == 0)
                        out.append(commands.feedDots(0));
                    if (measuring == 0)
                    {
                        // Direct mode only: position -1, -2 and -3 select left, centre and right
                        // alignment, and 0 or above sets an absolute position.
                        if (barcode.position == -1)
                            barcodeOut.append(metrics.commands.alignLeft());
                        else if (barcode.position == -2)
                            barcodeOut.append(metrics.commands.alignCenter());
                        else if (barcode.position == -3)
                            barcodeOut.append(metrics.commands.alignRight());
                        else if (barcode.position >= 0)
                            barcodeOut.append(metrics.commands.setPosition(barcode.position));
                    }
                    // Character height of the current font, used to line the barcode up with the
                    // surrounding text baseline.
                    int ascImg = PrinterConfig.parseSizes(config.charHeights)[charsetIndex];
                    if (barcode.type != 204)
                    {
                        if (measuring == 1)
                        {
                            // Page mode feeds the part of the barcode taller than a text line:
                            // height 80 with a 24-dot font gives ESC J 56.
                            int gap = barcode.height - ascImg;
                            if (gap > 0)
                                barcodeOut.append(new byte[]{27, 74, (byte) gap});
                        }
                        if (measuring == 1 && barcode.hriPosition % 48 == 1)
                            barcodeOut.append(new byte[]{});
                    }
                    BarcodeEncoder enc = new BarcodeEncoder(device, needsInit);
                    // Type 204 is a two-dimensional symbol built by BarcodeEncoder.encodeSymbol.
                    // In page mode a GS \ relative vertical move goes before it, as a 16-bit
                    // value: for ascImg 24 the offset is −13, sent as 243, 255.
                    if (barcode.type == 204)
                    {
                        enc.prepare(barcode.data.getBytes(charsetName),
                                    barcode.data.getBytes(charsetName).length,
                                    barcode.moduleSize);
                        if (measuring == 1)
                        {
                            barcodeOut.append(29);
                            barcodeOut.append('\\');
                            char offset = (char)(-(ascImg - 3 - 8));
                            barcodeOut.append(offset % 256);
                            barcodeOut.append(offset / 256);
                        }
                        barcodeOut.append(BarcodeEncoder.encodeSymbol(
                                              barcode.data.getBytes(charsetName),
                                              barcode.data.getBytes(charsetName).length,
                                              barcode.moduleSize, config.symbolOption));
                        if (measuring == 1)
                        {
                            // After the symbol, page mode feeds the character height minus 3, plus
                            // the symbol height, plus 2, in ESC J steps of at most 255. For
                            // example 24 − 3 + 300 + 2 = 323 gives 255 then 68.
                            int remaining = ascImg - 3 + enc.symbolHeight() + 2;
                            do
                            {
                                int step;
                                if (255 < remaining) step = 255;
                                else                 step = remaining;
                                barcodeOut.append(27);
                                barcodeOut.append('J');
                                barcodeOut.append(step);
                                remaining -= step;
                            }
                            while (remaining != 0);
                        }
                    }
                    else
                    {
                        byte[] barcodeData = enc.encode(barcode.data, barcode.type, barcode.height,
                                                        barcode.moduleSize, barcode.hriPosition, charsetIndex);
                        if (layoutMode == 1)
                        {
                            int barcodePos;
                            // In layout mode only positive absolute positions are converted to
                            // dots and emitted; centre, right and zero positions add no offset.
                            if (barcode.position != -2 && barcode.position != -3 && barcode.position > 0)
                                barcodePos = toDotWidth(barcode.position);
                            else
                                barcodePos = 0;
                            if (barcodePos != 0)
                                barcodeOut.append(new byte[]{27, 36, 0, 0, 27, 92,
                                                             (byte)(barcodePos % 256),
                                                             (byte)(barcodePos / 256)});
                        }
                        barcodeOut.append(barcodeData);
                        // Page mode feeds one text line's height, adds the barcode height plus 1
                        // to totalHeight, widens maxWidth and closes the line.
                        if (measuring == 1)
                        {
                            barcodeOut.append(new byte[]{27, 74, (byte) ascImg});
                            totalHeight = totalHeight + barcode.height + 1;
                            if (maxWidth < enc.barcodeWidth())
                                maxWidth = enc.barcodeWidth() + 1;
                            this.flushLine();
                        }
                        // Modulo 48 makes 2 and 50 alike; when the HRI position matches, six extra
                        // dots are fed under the barcode.
                        if (measuring == 1 && barcode.hriPosition % 48 == 2)
                        {
                            ascImg += 6;
                            barcodeOut.append(new byte[]{27, 74, (byte) ascImg});
                        }
                        // Puts back the alignment that justify calls for, since the barcode
                        // position commands changed it.
                        if (justify == 0)
                            barcodeOut.append(metrics.commands.alignLeft());
                        else if (justify == 1)
                            barcodeOut.append(metrics.commands.alignCenter());
                        else if (justify == 2)
                            barcodeOut.append(metrics.commands.alignRight());
                    }
                    // The position is reset to 0 and commands.endBarcode closes the sequence, on
                    // both the symbol path and the linear path.
                    barcodeOut.append(metrics.commands.setPosition(0));
                    barcodeOut.append(commands.endBarcode());
                    barcodeError = false;
                }
                catch (Exception ex)
                {
                    inBarcode = false;
                    barcodeError = true;
                }
                if (!barcodeError)
                    out.append(barcodeOut.toByteArray());
                numLen += numArg + 1;
                inBarcode = false;
                printed = true;
                consumedOut[0] = numLen;
            }
            // font selection
            else if (cmd.startsWith("", argPos))
            {
                // Without a number only one character is consumed. Arguments 0 and 1 select font
                // 0, 2 keeps font 1, 3 selects font 2 and anything else throws 106. charsetIndex
                // follows, so width and height lookups use the new font.
                if (!hasArg)
                    consumedOut[0] = 1;
                else
                {
                    if (numArg == 0 || numArg == 1)
                        fontSel = 0;
                    else if (numArg != 2)
                    {
                        if (numArg != 3)
                            throw new CodedException(106, "The input value is wrong.");
                        fontSel = 2;
                    }
                    charsetIndex = fontSel;
                    numLen += 2;
                    out.append(commands.selectFont(fontSel));
                    config.setFont(fontSel);
                    consumedOut[0] = numLen;
                }
            }
            else if (cmd.startsWith("", argPos))
            {
                numLen += 2;
                // Character spacing defaults to 1 when no number is given.
                int spacing = hasArg ? numArg : 1;
                out.append(commands.setCharSpacing(spacing));
                consumedOut[0] = numLen;
            }
            else if (cmd.startsWith("", argPos))
            {
                numLen += 2;
                byte[] invert;
                // No argument or 2 turns inversion on; any other number turns it off.
                if (!hasArg || numArg == 2)
                    invert = commands.invertOn();
                else
                    invert = commands.invertOff();
                out.append(invert);
                consumedOut[0] = numLen;
            }
            else if (cmd.startsWith("", argPos))
            {
                numLen += 2;
                consumedOut[0] = numLen;
            }
            else
            {
                // character size preset 1 to 4
                if (cmd.startsWith("", argPos))
                {
                    // Presets 1 to 4 set the width and height scales to 1 or 2. Other values
                    // consume a single character and return what was built so far.
                    numLen++;
                    int w;
                    int h;
                    switch (numArg)
                    {
                        case 1:  widthScale2 = 1; heightScale = 1; w = 1; h = 1; break;
                        case 2:  widthScale2 = 2; heightScale = 1; w = 2; h = 1; break;
                        case 3:  heightScale = 2; widthScale2 = 1; w = 1; h = 2; break;
                        case 4:  widthScale2 = 2; heightScale = 2; w = 2; h = 2; break;
                        default:
                            consumedOut[0] = 1;
                            return out.toByteArray();
                    }
                    byte[] fontCmd = {};
                    if (w == 2)
                        fontCmd[2] |= 0x10;
                    if (h == 2)
                        fontCmd[2] |= 1;
                    out.append(new String(fontCmd).getBytes());
                }
                // character width scale
                else if (cmd.startsWith("", argPos))
                {
                    // The current fontHeight is kept when the width changes. widthScale2 follows,
                    // so page-mode measuring uses the new width.
                    numLen += 2;
                    if (!hasArg) numArg = 1;
                    out.append(commands.characterSize(numArg, fontHeight));
                    fontWidth = numArg;
                    widthScale2 = numArg;
                }
                // character height scale
                else if (cmd.startsWith("", argPos))
                {
                    // Mirror of the width branch: fontWidth is kept, and heightScale follows for
                    // flushLine's feed sizing.
                    numLen += 2;
                    if (!hasArg) numArg = 1;
                    out.append(commands.characterSize(fontWidth, numArg));
                    fontHeight = numArg;
                    heightScale = numArg;
                }
                else if (cmd.startsWith("", argPos))
                {
                    numLen += 2;
                }
                consumedOut[0] = numLen;
            }
        }
        else
            consumedOut[0] = numLen;

        return out.toByteArray();
    }

    /**
     * Resets character size, alignment and text styles to their defaults.
     */
    private byte[] buildInitCommands() throws CodedException
    {
        // Zeroes fontWidth and fontHeight so later width or height commands combine with the
        // default size. The scale fields are left to the callers, which set them to 1.
        ByteBuffer2 out = new ByteBuffer2();
        fontWidth  = 0;
        fontHeight = 0;
        out.append(commands.characterSize(fontWidth, fontHeight));
        out.append(commands.alignLeft());
        out.append(commands.boldOff());
        out.append(commands.underlineOff());
        out.append(commands.invertOff());
        out.append(commands.doubleStrikeOff());
        return out.toByteArray();
    }

    private byte[] buildNoop()
    {
        ByteBuffer2 out = new ByteBuffer2();
        out.append((byte[]) null);
        return out.toByteArray();
    }

    /**
     * Builds an ESC $ / ESC \ position command for right or center justification.
     */
    private byte[] buildAlignment(int width)
    {
        // Returns null for a width of 0 or less, or when justify is 0; callers then keep the
        // existing placeholder. Centre example: printableWidth 512 and width 200 give offset 156,
        // sent as 156, 0.
        if (width > 0)
        {
            if (justify == 1)
            {
                int offset = (printableWidth - width) / 2;
                return new byte[]{27, 36, 0, 0, 27, 92, (byte)(offset % 256), (byte)(offset / 256)};
            }
            if (justify == 2)
            {
                int offset = printableWidth - width;
                return new byte[]{27, 36, 0, 0, 27, 92, (byte)(offset % 256), (byte)(offset / 256)};
            }
        }
        return null;
    }

    /**
     * Builds the setup sequence: motion units, line spacing, font, code table
     * and kanji mode.
     */
    private byte[] buildSetup()
    {
        ByteBuffer2 out = new ByteBuffer2();
        // GS P sets the horizontal and vertical motion units from metrics; the dot conversions
        // elsewhere assume these units.
        out.append(new byte[]
        {
            29, 80, (byte)metrics.horizontalMotionUnit(), (byte)metrics.verticalMotionUnit()
        });
        // ESC 3 sets the default line spacing in dots; the byte cast keeps only the low 8 bits.
        int lineSpacingDots = toDotHeight(config.lineSpacing);
        out.append(new byte[]{27, 51, (byte) lineSpacingDots});
        // Font and code table failures are ignored so that the rest of the setup is still written.
        try
        {
            out.append(commands.selectFont(config.defaultFont));
        }
        catch (CodedException e) {}
        try
        {
            out.append(commands.codeTable(config.codeTable));
        }
        catch (CodedException e) {}
        // User-defined characters are selected unless bits 0x100, 0x2 and 0x1 of printMode are all
        // set and there are no user characters.
        out.append((config.printMode & 0x103) == 259 && config.userCharacters.size() == 0
                   ? new byte[]{} : commands.selectUserCharacters());
        out.append((byte[]) null);
        // Code page 932 selects kanji code system 1. Otherwise system 0 is selected, with FS &
        // (kanji mode on) for 936, 950 and 949 and FS . (kanji mode off) for the rest.
        if (config.codePage == 932)
        {
            out.append(commands.kanjiCodeSystem(1));
        }
        else
        {
            out.append(commands.kanjiCodeSystem(0));
            if (config.codePage == 936 || config.codePage == 950 || config.codePage == 949)
            {
                out.append(new byte[]{28, 38});
            }
            else
            {
                out.append(new byte[]{28, 46});
            }
        }
        if (config.printDirection == 2)
        {
            out.append(commands.invertOn());
        }
        return out.toByteArray();
    }

    /**
     * Closes the current line in page mode: emits its line feed, applies
     * justification and starts a new line buffer.
     */
    private void flushLine()
    {
        // Saved because lineWidth is cleared before the alignment for this line is built.
        int savedLineWidth = lineWidth;

        // A line with no counted glyphs is skipped, unless a barcode is being encoded after
        // printed was set.
        if (glyphCounts.size() <= 0 && (!printed || !inBarcode))
            return;

        if (maxWidth < lineWidth)
            maxWidth = lineWidth;

        // Largest height scale used on this line
        int maxAscent = 1;
        // The fourth level of the nest holds height scales; the largest one sizes the feed.
        for (Integer charset : (Set<Integer>) glyphCounts.keySet())
        {
            HashMap w0 = (HashMap) glyphCounts.get(charset);
            for (Integer cp : (Set<Integer>) w0.keySet())
            {
                HashMap w1 = (HashMap) w0.get(cp);
                for (Integer fm : (Set<Integer>) w1.keySet())
                {
                    HashMap w2 = (HashMap) w1.get(fm);
                    for (Integer wScale : (Set<Integer>) w2.keySet())
                    {
                        if (maxAscent < wScale)
                            maxAscent = wScale;
                    }
                }
            }
        }
        // Feed = 3 dots per extra height step plus lineSpacing: height scale 2 with spacing 30
        // gives 33. During a barcode after printed output, lineSpacing is left out.
        int lineSpaceV = maxAscent * 3 - 3;
        if (printed && inBarcode)
            lineSpaceV -= lineSpacing;
        lineSpaceV += lineSpacing;
        lineBuffer.append(new byte[]{27, 74, (byte) lineSpaceV});
        // Stores the finished line back in the last pages slot, which already refers to it.
        pages.set(pages.size() - 1, lineBuffer);
        lineWidth = 0;

        // Tallest glyph on this line
        int maxPiWidth = 24;
        int maxScale   = 1;
        int maxCount   = 1;
        int[] charsetIndices = PrinterConfig.parseSizes(config.charHeights);
        for (Integer charsetIdx : (Set<Integer>) glyphCounts.keySet())
        {
            HashMap w0 = (HashMap) glyphCounts.get(charsetIdx);
            for (Integer cpIdx : (Set<Integer>) w0.keySet())
            {
                HashMap w1 = (HashMap) w0.get(cpIdx);
                for (Integer fmIdx : (Set<Integer>) w1.keySet())
                {
                    HashMap w2 = (HashMap) w1.get(fmIdx);
                    for (Integer wScaleIdx : (Set<Integer>) w2.keySet())
                    {
                        int w = charsetIndices[charsetIdx.intValue()];
                        if (maxCount < w * wScaleIdx)
                        {
                            maxScale   = wScaleIdx;
                            maxCount   = w * wScaleIdx;
                            maxPiWidth = w;
                        }
                    }
                }
            }
        }

        // Fill the line's leading feed and alignment slots
        lineBuffer.chunks.set(0, new byte[]{});
        byte[] align = null;
        // Only layout mode justifies. A null alignment leaves the chunk at slotIndex unchanged.
        if (layoutMode == 1)
            align = buildAlignment(savedLineWidth);
        if (align != null)
            lineBuffer.chunks.set(slotIndex, align);
        // Starts the next line with an ESC J 0 feed slot and, in layout mode, an ESC $ / ESC \
        // position placeholder. The next flush or encodePage overwrites them.
        glyphCounts = new HashMap();
        totalHeight += maxCount;
        lineBuffer = new ByteBuffer2();
        pages.add(lineBuffer);
        lineBuffer.append(new byte[]{27, 74, 0});
        if (layoutMode == 1)
            lineBuffer.append(new byte[]{27, 36, 0, 0, 27, 92, 0, 0});
    }

    /**
     * Fills in the offset of the last right-alignment placeholder once the
     * text printed after it is known.
     */
    private void patchMarker()
    {
        // Nothing to do unless a right-alignment placeholder was written on this line.
        if (markPosition == 0)
            return;
        // Offset = print width in dots minus the mark minus the text after it: 576 − 200 − 100 =
        // 276, sent as 20, 1. If the text already fills the width, the placeholder stays at zero.
        int wd = toDotWidth(config.printWidth) - markPosition - markAdjust;
        if (wd <= 0)
            return;
        int i;
        // Searches backwards for the latest chunk that is exactly ESC \ 0 0, so only the most
        // recent placeholder is filled. This depends on each placeholder having been appended as a
        // chunk of its own.
        for (i = output.chunks.size() - 1; i >= 0; i--)
        {
            byte[] chunk = (byte[]) output.chunks.elementAt(i);
            if (chunk.length != 4
                    || chunk[0] != 27 || chunk[1] != 92 || chunk[2] != 0 || chunk[3] != 0)
                continue;
            byte lo = (byte)(wd % 256);
            byte hi = (byte)(wd / 256);
            output.chunks.set(i, new byte[]{27, 92, lo, hi});
            break;
        }
        markAdjust  = 0;
        markPosition      = 0;
    }

    /**
     * Configures font index, print mode, font name, metrics, and character set name.
     */
    public final void configure(int fontIndex, int printMode, String fontName,
                                PrinterMetrics metrics, String charsetName)
    {
        // Must be called before encoding: metrics drives every dot conversion, and charsetName is
        // used to encode characters and barcode data.
        this.fontIndex  = fontIndex;
        this.printMode   = printMode;
        this.fontName    = fontName;
        this.metrics     = metrics;
        this.charsetName = charsetName;
    }

    public final void setConfig(PrinterConfig cfg)
    {
        // Must be set before any encode call, since nearly every step reads config.
        config = cfg;
    }

    public final boolean isPrinted()
    {
        return printed;
    }

    /**
     * Encodes text in page mode and returns the ESC/POS bytes.
     */
    public final byte[] encodePage(String text) throws CodedException
    {
        // Switches encodeText and encodeCommand to page mode; the finally block switches back even
        // on failure.
        measuring  = 1;
        layoutMode  = 1;
        heightScale = 1;
        widthScale2 = 1;
        codePage   = config.codePage;
        charsetIndex = config.defaultFont;
        slotIndex  = 0;

        // Directions 1 and 3 take the area width as the line width. Directions 2 and 4 take the
        // area height, converted vertically, as the line width.
        if (config.pageDirection == 1 || config.pageDirection == 3)
            printableWidth = toDotWidth(config.pageArea[2]);
        else
            printableWidth = toDotHeight(config.pageArea[3]);

        // The first line buffer holds an ESC J 0 slot, any top-margin chunks, then the left-margin
        // position at slotIndex. With a 300-dot top margin, slotIndex ends at 3.
        header     = new ByteBuffer2();
        lineBuffer = new ByteBuffer2();
        lineBuffer.append(new byte[]{27, 74, 0});
        slotIndex++;

        // Top margin
        if (config.topMargin > 0)
        {
            int marginDots = toDotHeight(config.topMargin);
            for (int i = 0; i < marginDots / 255; i++)
            {
                lineBuffer.append(new byte[]{});
                slotIndex++;
            }
            lineBuffer.append(new byte[]{});
            slotIndex++;
        }

        // Left margin as little-endian dots: 40 dots give 40, 0.
        int wd = toDotWidth(config.leftMargin);
        lineBuffer.append(new byte[]{27, 36, 0, 0, 27, 92, (byte)(wd % 256), (byte)(wd / 256)});

        pages = new ArrayList();
        pages.add(lineBuffer);
        try
        {
            // encodeText now sends its init and setup bytes to header and the text to the line
            // buffers, with line breaks handled by flushLine.
            glyphCounts = new HashMap();
            lineSpacing = toDotHeight(config.lineSpacing);
            encodeText(text, true);
            int lineSpace = toDotHeight(config.lineSpacing);
            int[] charsetIndices = PrinterConfig.parseSizes(config.charHeights);
            PrinterConfig.parseSizes(config.fontPitches);
            int maxHeight    = 24;
            int maxWidth     = 1;
            int maxPiWidth   = 1;
            for (Integer cs3 : (Set<Integer>) glyphCounts.keySet())
            {
                HashMap w0 = (HashMap) glyphCounts.get(cs3);
                for (Integer cp : (Set<Integer>) w0.keySet())
                {
                    HashMap w1 = (HashMap) w0.get(cp);
                    for (Integer fmIdx : (Set<Integer>) w1.keySet())
                    {
                        HashMap w2 = (HashMap) w1.get(fmIdx);
                        for (Integer wScale : (Set<Integer>) w2.keySet())
                        {
                            int w = charsetIndices[cs3.intValue()];
                            if (maxPiWidth < w * wScale)
                            {
                                maxPiWidth = w * wScale;
                                maxWidth   = wScale;
                                maxHeight  = w;
                            }
                        }
                    }
                }
            }
            // Finishes the last line like flushLine, but without a closing feed. Its alignment
            // comes from the current lineWidth.
            lineBuffer.chunks.set(0, new byte[]{});
            byte[] align = buildAlignment(lineWidth);
            if (align != null)
                lineBuffer.chunks.set(slotIndex, align);
            // Direction 1 adds ESC T 0; the other directions add their own chunk.
            if (config.pageDirection == 1)
                header.append(new byte[]{27, 84, 0});
            else if (config.pageDirection == 2)
                header.append(new byte[]{});
            else if (config.pageDirection == 3)
                header.append(new byte[]{});
            else if (config.pageDirection == 4)
                header.append(new byte[]{});
            // ESC 3 sets page line spacing, then ESC W gives x, y, width and height as low/high
            // byte pairs; a width of 512 becomes 0, 2.
            header.append(new byte[]{27, 51, (byte) lineSpace});
            int areaX      = toDotWidth(config.pageArea[0]);
            int areaY      = toDotHeight(config.pageArea[1]);
            int areaWidth  = toDotWidth(config.pageArea[2]);
            int areaHeight = toDotHeight(config.pageArea[3]);
            header.append(new byte[]{
                27, 87, (byte)(areaX % 256), (byte)(areaX / 256),
                (byte)(areaY % 256), (byte)(areaY / 256), (byte)(areaWidth % 256), (byte)(areaWidth / 256),
                (byte)(areaHeight % 256), (byte)(areaHeight / 256)
            });
            // Final order: header (init, setup, direction, spacing, area), each line buffer in
            // turn, then a closing ESC J 0.
            output.append(header.toByteArray());
            for (int pageIdx = 0; pageIdx < pages.size(); pageIdx++)
            {
                lineBuffer = (ByteBuffer2) pages.get(pageIdx);
                if (lineBuffer != null)
                    output.append(lineBuffer.toByteArray());
            }
            output.append(new byte[]{27, 74, 0});
        }
        catch (Exception ex)
        {
            // Every failure, including a CodedException, is rethrown as code 106 with its message.
            throw new CodedException(106, ex.getMessage());
        }
        finally
        {
            measuring = 0;
            layoutMode = 0;
        }
        return output.toByteArray();
    }

    /**
     * Encodes text with inline commands and returns the bytes collected so far.
     */
    public final byte[] encodeText(String cmdLang, boolean lastCall) throws CodedException
    {
        // printed starts from lastCall; encodePage passes true.
        justify  = 0;
        printed  = lastCall;
        StringBuffer text = new StringBuffer(cmdLang);

        // A pending feed is cleared once, but bytes are written only in direct mode.
        if (config.pendingFeed)
        {
            config.pendingFeed = false;
            if (measuring == 0)
            {
                output.append(commands.feedDots(0));
            }
        }

        // In page mode encodePage has already set charsetIndex from the default font.
        if (measuring == 0)
        {
            charsetIndex = config.defaultFont;
        }

        if (measuring == 0)
        {
            output.append(commands.selectPrintMode(printMode));
        }

        // Initialise and send setup commands
        (measuring == 0 ? output : header).append(buildInitCommands());
        (measuring == 0 ? output : header).append(buildNoop());
        (measuring == 0 ? output : header).append(buildSetup());

        // Walk through every character
        int len = text.length();
        // Scales are reset after the init commands so measuring starts at 1×1.
        widthScale2 = 1;
        heightScale = 1;
        int i = 0;
        while (i < len)
        {
            char ch = text.charAt(i);
            if (ch == '\n')
            {
                // Newline handling
                if (measuring == 1 && i > 0 && text.charAt(i - 1) == '\n')
                    lineBuffer.append('\n');          // keeps an empty line
                // In direct mode the right-alignment placeholder is filled before the line ends;
                // in page mode the line is closed by flushLine.
                if (measuring == 0)
                {
                    patchMarker();
                    output.append("\n");
                }
                else
                    flushLine();
                charsOnLine = 0;
                linePosition       = 0;
                // Skip \r\n pairs
                if (i < len - 1 && text.charAt(i + 1) == '\r')
                    i++;
                // A following \r is skipped, so \n\r counts as one break.
                printed = true;
            }
            else if (ch == '\r')
            {
                // Carriage return
                if (charsOnLine != 0 && (i >= len - 1 || text.charAt(i + 1) != '\n'))
                {
                    // A lone \r on a non-empty line breaks the line and resets styles. A \r
                    // followed by \n is left for the newline branch.
                    if (measuring == 0)
                        output.append("\n");
                    else
                        lineBuffer.append("\n");
                    // Reset text styles at line start
                    if (measuring == 0)
                    {
                        output.append(buildInitCommands());
                    }
                    else
                    {
                        lineBuffer.append(buildInitCommands());
                    }
                    charsOnLine = 0;
                    linePosition     = 0;
                }
                printed = true;
            }
            else if (ch == '\t')
            {
                // Moves to the next multiple of eight character widths: width 12 gives 96-dot
                // stops, so position 100 moves to 192.
                int tabWidth = PrinterConfig.parseSizes(config.charWidths)[charsetIndex];
                if (measuring == 0)
                {
                    linePosition       = (linePosition / (tabWidth << 3) + 1) * tabWidth << 3;
                    output.append("\t");
                }
                else
                {
                    lineWidth = (lineWidth / (tabWidth << 3) + 1) * tabWidth << 3;
                    lineBuffer.append("\t");
                }
            }
            else if (text.toString().startsWith("", i))
            {
                // The substitution text is inserted four characters ahead. i moves by 3 here and
                // by 1 at loop end, so the inserted text is scanned next and may contain commands.
                int tplIndex = i + 4;
                text.insert(tplIndex, metrics.firstSubstitution.toString());
                len    = text.length();
                i += 3;
            }
            else if (text.toString().startsWith("", i))
            {
                int tplIndex = i + 4;
                text.insert(tplIndex, metrics.secondSubstitution.toString());
                len    = text.length();
                i += 3;
            }
            else if (text.toString().startsWith("", i))
            {
                // encodeCommand starts two characters after i. i then advances by the consumed
                // count, plus 1 at the end of the loop.
                int[] cmdConsumed = new int[1];
                if (measuring == 0)
                    output.append(encodeCommand(text.toString(), i + 2, cmdConsumed));
                else
                    lineBuffer.append(encodeCommand(text.toString(), i + 2, cmdConsumed));
                i += cmdConsumed[0];
            }
            else
            {
                // The character is encoded with charsetName and decoded again. Two or more
                // resulting chars count as a double-byte character of twice the width.
                int fontWidthPx = PrinterConfig.parseSizes(config.charWidths)[charsetIndex];
                try
                {
                    Character chObj = new Character(ch);
                    char[] ptChars = new String(
                        chObj.toString().getBytes(charsetName),
                        "").toCharArray();
                    if (ptChars.length < 2)
                        charBytes = 1;
                    else
                    {
                        charBytes  = 2;
                        fontWidthPx <<= 1;
                    }
                    if (measuring == 1)
                    {
                        if (lineWidth + widthScale2 * fontWidthPx > printableWidth)
                        {
                            flushLine();
                            lineWidth = fontWidthPx * widthScale2;
                        }
                        else
                            lineWidth += fontWidthPx * widthScale2;
                        // Increments
                        // glyphCounts[charsetIndex][codePage][charBytes][heightScale][widthScale2],
                        // creating any missing level with a count of 1; flushLine and encodePage
                        // read this nest.
                        int charBytesKey = charBytes;
                        try
                        {
                            new HashMap();
                            HashMap newByCharBytes = new HashMap();
                            HashMap newByHeight = new HashMap();
                            HashMap newByWidth = new HashMap();
                            HashMap byCodePage = (HashMap) glyphCounts.get(charsetIndex);
                            if (byCodePage == null)
                            {
                                newByWidth.put(widthScale2, 1);
                                newByHeight.put(heightScale, newByWidth);
                                newByCharBytes.put(charBytesKey, newByHeight);
                                HashMap created = new HashMap();
                                created.put(codePage, newByCharBytes);
                                glyphCounts.put(charsetIndex, created);
                            }
                            else
                            {
                                HashMap byCharBytes = (HashMap) byCodePage.get(codePage);
                                if (byCharBytes == null)
                                {
                                    newByWidth.put(widthScale2, 1);
                                    newByHeight.put(heightScale, newByWidth);
                                    HashMap created = new HashMap();
                                    created.put(charBytesKey, newByHeight);
                                    byCodePage.put(codePage, created);
                                }
                                else
                                {
                                    HashMap byHeight = (HashMap) byCharBytes.get(charBytesKey);
                                    if (byHeight == null)
                                    {
                                        newByWidth.put(widthScale2, 1);
                                        HashMap created = new HashMap();
                                        created.put(heightScale, newByWidth);
                                        byCharBytes.put(charBytesKey, created);
                                        byCodePage.put(codePage, byCharBytes);
                                    }
                                    else
                                    {
                                        HashMap byWidth = (HashMap) byHeight.get(heightScale);
                                        if (byWidth == null)
                                        {
                                            HashMap created = new HashMap();
                                            created.put(widthScale2, 1);
                                            byHeight.put(heightScale, created);
                                            byCharBytes.put(charBytesKey, byHeight);
                                            byCodePage.put(codePage, byCharBytes);
                                        }
                                        else
                                        {
                                            Integer count = (Integer) byWidth.get(widthScale2);
                                            if (count == null)
                                                byWidth.put(widthScale2, 1);
                                            else
                                                byWidth.put(widthScale2, count.intValue() + 1);
                                            byHeight.put(heightScale, byWidth);
                                            byCharBytes.put(charBytesKey, byHeight);
                                            byCodePage.put(codePage, byCharBytes);
                                        }
                                    }
                                }
                                glyphCounts.put(charsetIndex, byCodePage);
                            }
                        }
                        catch (Exception e)
                        {
                            // Failures while counting are rethrown as code 106.
                            throw new CodedException(106, e.getMessage());
                        }
                    }
                    else
                    {
                        // In direct mode linePosition advances, and width printed after a
                        // placeholder is added to markAdjust.
                        linePosition += widthScale2 * fontWidthPx;
                        // A position behind the mark cancels the pending placeholder.
                        if (linePosition < markPosition)
                        {
                            markAdjust      = 0;
                            markPosition    = 0;
                        }
                        if (markPosition > 0)
                            markAdjust += fontWidthPx * widthScale2;
                    }
                    // Each encoded char is written as one byte; the cast keeps its low 8 bits.
                    for (int j = 0; j < ptChars.length; j++)
                    {
                        if (measuring == 0)
                            output.append((byte) ptChars[j]);
                        else
                            lineBuffer.append((byte) ptChars[j]);
                    }
                }
                catch (UnsupportedEncodingException e) {}
                // Counted even when encoding failed and nothing was written, so the line still
                // counts as non-empty.
                charsOnLine++;
                printed = false;
            }
            i++;
        }
        // Fills any placeholder left on the last line. In page mode the returned output does not
        // include the line buffers; encodePage adds them.
        patchMarker();
        if (charsOnLine != 0)
            charsOnLine = 0;
        return output.toByteArray();
    }
}
