/*
 * STAND-IN for the token vendor's native aal2sdk library, which cannot be had here.
 * It implements only the native methods of com.cyvevex.utils.AAL2Wrap (OTPGenerator module) that the
 * OTPGenerator path calls: DPXInit, AAL2DPXGetTokenHSM, DPXClose, AAL2GenPasswordHSM,
 * AAL2DPXGetErrorMsg and AAL2GetErrorMsg.
 *
 * It reads a stand-in DPX file, not the vendor's format. That file is plain text:
 *   - lines starting with '#' and blank lines are skipped;
 *   - the first other line is the file's key (compared with the key handed to DPXInit);
 *   - each further line is one token, five fields separated by spaces or tabs:
 *       application serial tokenType authMode secretHex
 *     application: at most 12 characters (at most 8 distinct applications in a file);
 *     secretHex: the token's secret, as hex text.
 * The one-time password is RFC 6238 TOTP: HMAC-SHA1 of the secret, 30-second steps from the
 * Unix epoch, 6 digits.
 *
 * The open file's tokens are kept in this library's memory; one open file at a time.
 */
#include <jni.h>
#include <ctype.h>
#include <stdio.h>
#include <stdlib.h>
#include <string.h>
#include <time.h>
#include <openssl/evp.h>
#include <openssl/hmac.h>

#define APP_LEN 12
#define MAX_APPS 8
#define MAX_TOKENS 256
#define FIELD_LEN 256
#define LINE_LEN 1024

/* Return codes of this stand-in. TOKEN_FOUND is the code AAL2DPXGetToken keeps. */
#define OK 0
#define ERR_READ 1
#define ERR_KEY 2
#define ERR_MALFORMED 3
#define ERR_NOT_OPEN 4
#define ERR_BLOB 5
#define TOKEN_FOUND 100
#define NO_MORE_TOKENS 101

typedef struct {
    char app[APP_LEN + 1];
    char serial[FIELD_LEN];
    char type[FIELD_LEN];
    char auth[FIELD_LEN];
    char secret[FIELD_LEN];
    int handed;
} token_t;

static token_t tokens[MAX_TOKENS];
static int token_count;
static char apps[MAX_APPS][APP_LEN + 1];
static int app_count;
static int dpx_open;

static const char *message(int code) {
    switch (code) {
    case OK: return "OK";
    case ERR_READ: return "DPX file cannot be read";
    case ERR_KEY: return "Wrong DPX key";
    case ERR_MALFORMED: return "Malformed DPX file";
    case ERR_NOT_OPEN: return "No DPX file open";
    case ERR_BLOB: return "Token data is not usable hex";
    case TOKEN_FOUND: return "Token returned";
    case NO_MORE_TOKENS: return "No more tokens for this application";
    default: return "Unknown error code";
    }
}

static void set_short(JNIEnv *env, jobject self, const char *name, int value) {
    jfieldID id = (*env)->GetFieldID(env, (*env)->GetObjectClass(env, self), name, "S");
    (*env)->SetShortField(env, self, id, (jshort) value);
}

static void set_ret_code(JNIEnv *env, jobject self, int value) {
    jfieldID id = (*env)->GetFieldID(env, (*env)->GetObjectClass(env, self), "retCode", "I");
    (*env)->SetIntField(env, self, id, value);
}

/* Copies src into dst; 0 when src is longer than max characters. */
static int copy_field(char *dst, const char *src, size_t max) {
    if (strlen(src) > max) return 0;
    strcpy(dst, src);
    return 1;
}

static int parse_token(char *line) {
    char *field[6];
    int n = 0;
    for (char *f = strtok(line, " \t"); f && n < 6; f = strtok(NULL, " \t")) field[n++] = f;
    if (n != 5 || token_count == MAX_TOKENS) return ERR_MALFORMED;
    token_t *t = &tokens[token_count];
    if (!copy_field(t->app, field[0], APP_LEN) || !copy_field(t->serial, field[1], FIELD_LEN - 1)
        || !copy_field(t->type, field[2], FIELD_LEN - 1) || !copy_field(t->auth, field[3], FIELD_LEN - 1)
        || !copy_field(t->secret, field[4], FIELD_LEN - 1)) return ERR_MALFORMED;
    t->handed = 0;
    int a = 0;
    while (a < app_count && strcmp(apps[a], t->app) != 0) a++;
    if (a == app_count) {
        if (app_count == MAX_APPS) return ERR_MALFORMED;
        strcpy(apps[app_count++], t->app);
    }
    token_count++;
    return OK;
}

static int load(const char *path, const char *key) {
    FILE *file = fopen(path, "r");
    if (!file) return ERR_READ;
    char line[LINE_LEN];
    int have_key = 0, rc = OK;
    while (rc == OK && fgets(line, sizeof line, file)) {
        line[strcspn(line, "\r\n")] = 0;
        char *start = line;
        while (isspace((unsigned char) *start)) start++;
        if (*start == 0 || *start == '#') continue;
        if (!have_key) {
            size_t len = strlen(start);
            while (len > 0 && isspace((unsigned char) start[len - 1])) start[--len] = 0;
            rc = strcmp(start, key) == 0 ? OK : ERR_KEY;
            have_key = 1;
        } else {
            rc = parse_token(start);
        }
    }
    if (ferror(file)) rc = ERR_READ;
    fclose(file);
    if (rc == OK && !have_key) rc = ERR_MALFORMED;
    return rc;
}

JNIEXPORT jint JNICALL Java_com_cyvevex_utils_AAL2Wrap_DPXInit(JNIEnv *env, jobject self, jbyteArray handle,
        jstring path, jstring key, jbyteArray appl_names, jbyteArray transport_key, jbyteArray kcv) {
    token_count = app_count = dpx_open = 0;
    if (!path || !key) return ERR_READ;
    const char *cpath = (*env)->GetStringUTFChars(env, path, NULL);
    const char *ckey = (*env)->GetStringUTFChars(env, key, NULL);
    int rc = load(cpath, ckey);
    (*env)->ReleaseStringUTFChars(env, path, cpath);
    (*env)->ReleaseStringUTFChars(env, key, ckey);
    if (rc != OK) return rc;
    for (int a = 0; a < app_count; a++) {
        char slice[APP_LEN + 1];
        snprintf(slice, sizeof slice, "%-12.12s", apps[a]);
        (*env)->SetByteArrayRegion(env, appl_names, a * APP_LEN, APP_LEN, (const jbyte *) slice);
    }
    dpx_open = 1;
    set_short(env, self, "app_count", app_count);
    set_short(env, self, "token_count", token_count);
    return OK;
}

static jbyteArray bytes(JNIEnv *env, const char *text) {
    jsize len = (jsize) strlen(text);
    jbyteArray array = (*env)->NewByteArray(env, len);
    (*env)->SetByteArrayRegion(env, array, 0, len, (const jbyte *) text);
    return array;
}

JNIEXPORT jobject JNICALL Java_com_cyvevex_utils_AAL2Wrap_AAL2DPXGetTokenHSM(JNIEnv *env, jobject self,
        jbyteArray hsm_handle, jbyteArray dpx_handle, jobject params, jstring app) {
    if (!dpx_open || !app) {
        set_ret_code(env, self, ERR_NOT_OPEN);
        return NULL;
    }
    const char *capp = (*env)->GetStringUTFChars(env, app, NULL);
    size_t len = strlen(capp);
    while (len > 0 && capp[len - 1] == ' ') len--;
    token_t *t = NULL;
    for (int i = 0; i < token_count && !t; i++) {
        if (!tokens[i].handed && strlen(tokens[i].app) == len && strncmp(tokens[i].app, capp, len) == 0) {
            t = &tokens[i];
        }
    }
    (*env)->ReleaseStringUTFChars(env, app, capp);
    if (!t) {
        set_ret_code(env, self, NO_MORE_TOKENS);
        return NULL;
    }
    t->handed = 1;
    /* The serial handed back is the token's serial followed by the 12-character application slice. */
    char serial[FIELD_LEN + APP_LEN];
    snprintf(serial, sizeof serial, "%s%-12s", t->serial, t->app);
    jclass digipass = (*env)->FindClass(env, "com/cyvevex/utils/Digipass");
    jmethodID init = (*env)->GetMethodID(env, digipass, "<init>", "([B[B[B[B)V");
    jobject result = (*env)->NewObject(env, digipass, init, bytes(env, serial), bytes(env, t->auth),
            bytes(env, t->type), bytes(env, t->secret));
    set_ret_code(env, self, TOKEN_FOUND);
    return result;
}

JNIEXPORT jint JNICALL Java_com_cyvevex_utils_AAL2Wrap_DPXClose(JNIEnv *env, jobject self, jbyteArray handle) {
    token_count = app_count = dpx_open = 0;
    return OK;
}

static int hex_value(int c) {
    if (c >= '0' && c <= '9') return c - '0';
    c = tolower(c);
    return (c >= 'a' && c <= 'f') ? c - 'a' + 10 : -1;
}

JNIEXPORT jint JNICALL Java_com_cyvevex_utils_AAL2Wrap_AAL2GenPasswordHSM(JNIEnv *env, jobject self,
        jbyteArray hsm_handle, jbyteArray blob, jobject params, jbyteArray dp_response, jstring chal_resp,
        jbyteArray return_host_code) {
    if (!blob) return ERR_BLOB;
    jsize len = (*env)->GetArrayLength(env, blob);
    if (len == 0 || len % 2 != 0) return ERR_BLOB;
    jbyte *hex = (*env)->GetByteArrayElements(env, blob, NULL);
    unsigned char *secret = malloc(len / 2);
    int rc = OK;
    for (jsize i = 0; i < len / 2 && rc == OK; i++) {
        int high = hex_value(hex[2 * i]), low = hex_value(hex[2 * i + 1]);
        if (high < 0 || low < 0) rc = ERR_BLOB;
        else secret[i] = (unsigned char) (high << 4 | low);
    }
    (*env)->ReleaseByteArrayElements(env, blob, hex, JNI_ABORT);
    if (rc == OK) {
        unsigned long long step = (unsigned long long) time(NULL) / 30;
        unsigned char counter[8], mac[EVP_MAX_MD_SIZE];
        unsigned int mac_len = 0;
        for (int i = 7; i >= 0; i--, step >>= 8) counter[i] = (unsigned char) (step & 0xff);
        HMAC(EVP_sha1(), secret, len / 2, counter, sizeof counter, mac, &mac_len);
        int offset = mac[mac_len - 1] & 0x0f;
        unsigned long code = ((unsigned long) (mac[offset] & 0x7f) << 24) | (mac[offset + 1] << 16)
                | (mac[offset + 2] << 8) | mac[offset + 3];
        char otp[7];
        snprintf(otp, sizeof otp, "%06lu", code % 1000000);
        (*env)->SetByteArrayRegion(env, dp_response, 0, 6, (const jbyte *) otp);
    }
    free(secret);
    return rc;
}

JNIEXPORT jstring JNICALL Java_com_cyvevex_utils_AAL2Wrap_AAL2DPXGetErrorMsg(JNIEnv *env, jobject self, jint code) {
    return (*env)->NewStringUTF(env, message(code));
}

JNIEXPORT jstring JNICALL Java_com_cyvevex_utils_AAL2Wrap_AAL2GetErrorMsg(JNIEnv *env, jobject self, jint code) {
    return (*env)->NewStringUTF(env, message(code));
}
