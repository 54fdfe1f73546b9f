package belbedex.ibo.fm.belbedex.util.playback;

class PlaybackPlaceholderAlt {
}
