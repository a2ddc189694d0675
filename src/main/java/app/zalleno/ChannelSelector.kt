package app.zalleno

/** The player panel under the name the jobs of app.zalleno.epgui give it. */
typealias ChannelSelector = app.zalleno.epgui.ItemPanel
