// Stand-in for NewbieGuide 2.x: Controller of the app's second copy of the library (d.a.a.a.d.b_2);
// b() = remove.
package d.a.a.a.d;

public class b_2 extends com.app.hubert.guide.core.b {

    b_2(com.app.hubert.guide.core.a builder) {
        super(builder);
    }

    public void b() {
        l();
    }
}
