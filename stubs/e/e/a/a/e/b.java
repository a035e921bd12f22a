// Stand-in for NewbieGuide 2.x: OnGuideChangedListener under the app's minified name e.e.a.a.e.b
// (a = onShowed, b = onRemoved).
package e.e.a.a.e;

public interface b {
    void a(com.app.hubert.guide.core.Controller controller);

    void b(com.app.hubert.guide.core.Controller controller);
}
