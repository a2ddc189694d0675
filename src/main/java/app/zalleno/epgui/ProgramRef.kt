package app.zalleno.epgui

/** The "details" action of the programme menu (ProgramMenuDialog onDetails). */
fun interface ProgramRef : () -> Unit
