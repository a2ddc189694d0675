/*
 * A recordings-list row that pairs a rule with its recording count and is compared by value.
 */
package recordings;

import series.RecordingRuleEntity;

/**
 * A recording rule's row in the recordings list, with the number of recordings it has scheduled.
 * [error] and [item] are the names the click and key handlers read the rule under.
 */
public final class OpenDayResult extends ActionResult {
    public final RecordingRuleEntity rule;
    /**
     * error and item are the same reference as rule, set once in the constructor.
     */
    public final RecordingRuleEntity error;
    public final RecordingRuleEntity item;
    public final int count;

    public OpenDayResult(RecordingRuleEntity rule, int count) {
        this.rule = rule;
        this.error = rule;
        this.item = rule;
        this.count = count;
    }

    @Override
    public final boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof OpenDayResult)) {
            return false;
        }
        OpenDayResult result = (OpenDayResult) other;
        // Only rule and count take part, since the aliases always match rule.
        return count == result.count && rule.equals(result.rule);
    }

    @Override
    public final int hashCode() {
        // Uses the same inputs as equals: a rule hashing to 7 with count 2 gives 219.
        return rule.hashCode() * 31 + count;
    }

    @Override
    public final String toString() {
        return "Rule(rule=" + rule + ", count=" + count + ")";
    }
}
