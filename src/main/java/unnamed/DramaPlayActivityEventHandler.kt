package unnamed

/** Posted by the web bridge after the withdraw guide: the player asks for the user's tickets again on return. */
class DramaPlayActivityEventHandler
