package adapter;

/**
 * The class of ChannelListPanel's companion object (ChannelListPanel.Companion). Its helpers,
 * transitionTo and applyState, are static methods of ChannelListPanel.
 */
public final class PanelCompanion {
}
