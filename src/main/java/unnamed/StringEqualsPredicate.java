/*
 * Matches a string against a fixed value with equals. A null tested value never matches, while a
 * null expected value throws.
 */
package unnamed;

import androidx.core.util.Predicate;

/**
 * 匹配给定{@link String} 是否与指定值相等的谓词。
 */
public final class StringEqualsPredicate implements Predicate<String> {
    public final String expectedValue;

    public StringEqualsPredicate(String expectedValue) {
        this.expectedValue = expectedValue;
    }

    @Override
    public boolean test(String value) {
        return expectedValue.equals(value);
    }
}
