package app.zalleno.retry
