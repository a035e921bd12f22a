// Stand-in for NewbieGuide 2.x: OnGuideChangedListener of the app's second copy of the library
// (d.a.a.a.f.b_2; a = onShowed, b = onRemoved).
package d.a.a.a.f;

public interface b_2 {
    void a(com.app.hubert.guide.core.b controller);

    void b(com.app.hubert.guide.core.b controller);
}
