package unnamed

/** Posted when the balance may have changed (web bridge, rewards): the balance headers refresh. */
class DramaHomeEventHandler
