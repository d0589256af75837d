// Placeholder bundle of the Weex page visitor_view_mine, held by the backend stand-in; the Weex stand-in shows it and runs no script.
