// Stand-in for NewbieGuide 2.x: OnGuideChangedListener of the app's second copy of the library
// (d.a.a.a.f.b_2; a = onShowed, b = onRemoved).
package d.a.a.a.f;

public interface b_2 {
    void a(d.a.a.a.d.b_2 controller);

    void b(d.a.a.a.d.b_2 controller);
}
