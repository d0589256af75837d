// Placeholder bundle of the Weex page operation_page, held by the backend stand-in; the Weex stand-in shows it and runs no script.
