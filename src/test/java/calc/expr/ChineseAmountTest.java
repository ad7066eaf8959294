/*
 * Checks ChineseAmount.toChineseAmount on whole amounts, amounts with a zero gap and cent-only
 * amounts, and its "err" answer for input it refuses. Also checks AmountParser.parseAmount on
 * grouped and empty text.
 */
package calc.expr;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

/** Job 8: Chinese upper-case money amounts. */
public class ChineseAmountTest {
    @Test
    public void writesAmountsInUpperCase() {
        assertEquals("壹仟贰佰叁拾肆元伍角陆分", ChineseAmount.toChineseAmount("1234.56"));
        assertEquals("壹拾万元整", ChineseAmount.toChineseAmount("100000.00"));
        assertEquals("壹万零伍元整", ChineseAmount.toChineseAmount("10005.00"));
        assertEquals("伍分", ChineseAmount.toChineseAmount("0.05"));
        assertEquals("零", ChineseAmount.toChineseAmount("0"));
    }

    @Test
    public void refusesWhatIsNotAnAmount() {
        // Refused: one decimal digit, a leading zero, and thirteen integer digits.
        assertEquals("err", ChineseAmount.toChineseAmount("12.3"));
        assertEquals("err", ChineseAmount.toChineseAmount("0123.00"));
        assertEquals("err", ChineseAmount.toChineseAmount("1234567890123.00"));
    }

    @Test
    public void parsesTypedAmounts() {
        assertEquals(1234.5, AmountParser.parseAmount("1,234.5"), 0);
        // Empty text parses as 0.
        assertEquals(0, AmountParser.parseAmount(""), 0);
    }
}
