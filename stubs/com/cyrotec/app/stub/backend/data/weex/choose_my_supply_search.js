// Placeholder bundle of the Weex page choose_my_supply_search, held by the backend stand-in; the Weex stand-in shows it and runs no script.
