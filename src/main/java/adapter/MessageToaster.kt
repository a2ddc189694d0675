package adapter

/** Another name of [ToastHelper] that the playlist screens use. */
typealias MessageToaster = ToastHelper
