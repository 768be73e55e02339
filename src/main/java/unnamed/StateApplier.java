package unnamed;

/**
 * Passes one field of an AlarmSettings2 to a ValueSink, chosen by opcode. Any opcode outside 0 to
 * 8 takes the default branch, which casts state.i.m to StateValue.
 */
public final class StateApplier implements ItemConsumer {

    public final byte opcode;
    public final AlarmSettings2 source;

    public StateApplier(AlarmSettings2 source, byte opcode) {
        this.opcode = opcode;
        this.source = source;
    }

    @Override
    public void apply(Object sink) {
        ValueSink s = (ValueSink) sink;
        AlarmSettings2 state = source;
        switch (opcode) {
            case 0:
                s.l(state.g);
                break;
            case 1:
                // Opcodes 1 and 3 both pass state.l as the second argument.
                s.o(state.e, state.l);
                break;
            case 2:
                s.w(state.e);
                break;
            case 3:
                s.p(state.m, state.l);
                break;
            case 4:
                s.b(state.n);
                break;
            case 5:
                s.E(state.l());
                break;
            case 6:
                s.t(state.o);
                break;
            case 7:
                s.j(state.f);
                break;
            case 8:
                s.k(state.f);
                break;
            default:
                s.C((StateValue) state.i.m);
        }
    }
}
