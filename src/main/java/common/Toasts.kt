package common

/** Another name of [adapter.ToastHelper] that the reminders use. */
typealias Toasts = adapter.ToastHelper
