// Placeholder bundle of the Weex page square_publish, held by the backend stand-in; the Weex stand-in shows it and runs no script.
