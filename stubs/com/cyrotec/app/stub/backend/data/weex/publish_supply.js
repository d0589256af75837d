// Placeholder bundle of the Weex page publish_supply, held by the backend stand-in; the Weex stand-in shows it and runs no script.
