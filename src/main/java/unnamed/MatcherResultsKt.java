/*
 * Adapts java.util.regex results. Successful whole-input or next matches of a Matcher are wrapped
 * in a MatcherMatchResult. Match and group offsets become integer ranges, and BitFlag values are
 * ORed into one int. The first five methods only forward to the helpers below them.
 */
package unnamed;

import java.util.Set;
import java.util.regex.MatchResult;
import java.util.regex.Matcher;

public final class MatcherResultsKt {
   public static final RegexMatch matchEntire(Matcher $this$matchEntire, CharSequence input) {
      return matchWhole($this$matchEntire, input);
   }

   public static final RegexMatch findAt(Matcher $this$findAt, int index, CharSequence input) {
      return findNext($this$findAt, index, input);
   }

   public static final IntRange rangeOf(MatchResult $this$rangeOf) {
      return groupRange($this$rangeOf);
   }

   public static final IntRange rangeOfGroup(MatchResult $this$rangeOf, int index) {
      return groupRangeAt($this$rangeOf, index);
   }

   public static final int combineFlags(Iterable $this$combineFlags) {
      return combineValues($this$combineFlags);
   }

   public static final IntRange groupRange(MatchResult $this$groupRange) {
      // end() is exclusive, so a match of "abc" found at 2 has start 2 and end 5 and covers
      // indices 2 to 4.
      return Ranges.until($this$groupRange.start(), $this$groupRange.end());
   }

   public static final IntRange groupRangeAt(MatchResult $this$groupRangeAt, int index) {
      return Ranges.until($this$groupRangeAt.start(index), $this$groupRangeAt.end(index));
   }

   public static final RegexMatch matchWhole(Matcher $this$matchWhole, CharSequence input) {
      // matches() must cover the whole input; a partial match gives null rather than a result.
      return $this$matchWhole.matches() ? (RegexMatch)(new MatcherMatchResult($this$matchWhole, input)) : null;
   }

   public static final RegexMatch findNext(Matcher $this$findNext, int from, CharSequence input) {
      // find(from) resets the matcher and searches from that index, so an index outside the input
      // makes Matcher throw IndexOutOfBoundsException. No match gives null.
      return $this$findNext.find(from) ? (RegexMatch)(new MatcherMatchResult($this$findNext, input)) : null;
   }

   public static final int combineValues(Iterable<? extends BitFlag> $this$combineValues) {
      // An empty iterable gives 0; values 1 and 4 combine to 5.
      int flags = 0;

      for (BitFlag flag : $this$combineValues) {
         flags |= flag.getValue();
      }

      return flags;
   }

   public static final <T extends Enum<T> & BitFlag> Set<T> enumSetOf(int $this$enumSetOf) {
      // Only usable where the enum type is known at the call site; a plain call always fails.
      Intrinsics.throwUndefinedForReified();
      throw null;
   }
}
