package ch.gartavik.dazit.periodic.domain;

public final class R {

    private R() {
    }

}
