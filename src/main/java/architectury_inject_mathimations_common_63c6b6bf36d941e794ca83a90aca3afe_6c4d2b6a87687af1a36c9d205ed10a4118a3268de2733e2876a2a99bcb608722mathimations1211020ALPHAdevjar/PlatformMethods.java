package architectury_inject_mathimations_common_63c6b6bf36d941e794ca83a90aca3afe_6c4d2b6a87687af1a36c9d205ed10a4118a3268de2733e2876a2a99bcb608722mathimations1211020ALPHAdevjar;

public final class PlatformMethods {
    public static String getCurrentTarget() {
        // Always the fixed string "fabric"; no runtime detection takes place here.
        return "fabric";
    }
}
