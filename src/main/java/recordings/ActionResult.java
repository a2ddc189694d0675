package recordings;

/**
 * A row of the recordings list (RecordingsActivity.latestResult): a section header (HeaderItem),
 * a recording (OpenItemResult) or a recording rule (OpenDayResult).
 */
public abstract class ActionResult {
}
