package app.zalleno.epgui

/** The "details" entry of adapter.ProgramMenuDialog: shows the details of its programme. */
interface ProgramRef : () -> Unit
