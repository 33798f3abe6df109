# Stand-in for WeChat's OAuth server (https://api.weixin.qq.com), which these machines can't reach:
# it turns the sign-in codes of the WeChat app stand-in (StandInWXAPI in stubs/) into access tokens
# and answers the user info of the token's user. Codes and tokens are kept in memory.
#
#   python3 stubs/server/wx_oauth.py CERT.pem KEY.pem [port=443]
#
# Listens with HTTPS on 127.0.0.1; the certificate is for api.weixin.qq.com.
import json
import re
import secrets
import ssl
import sys
import threading
from http.server import BaseHTTPRequestHandler, ThreadingHTTPServer
from urllib.parse import parse_qs, urlsplit

# The one stand-in WeChat user, keyed by openid (the same openid as StandInWXAPI.OPENID).
USERS = {
    "oStandInWeChatUser0000000001": {
        "nickname": "微信用户",
        "sex": 1,
        "province": "安徽",
        "city": "芜湖",
        "country": "中国",
        "headimgurl": "",  # a user without a head image
        "unionid": "uStandInWeChatUnion000000001",
    },
}

# A code of the WeChat app stand-in: "standin-<openid>-<32 hex digits>".
CODE = re.compile(r"standin-([A-Za-z0-9_]+)-[0-9a-f]{32}")
SCOPE = "snsapi_userinfo"
EXPIRES_IN = 7200

lock = threading.Lock()
used_codes = set()
tokens = {}  # access_token -> openid


def access_token(q):
    code = q.get("code", "")
    m = CODE.fullmatch(code)
    if not m or m.group(1) not in USERS:
        return {"errcode": 40029, "errmsg": "invalid code"}
    openid = m.group(1)
    with lock:
        if code in used_codes:
            return {"errcode": 40163, "errmsg": "code been used"}
        used_codes.add(code)
        token = secrets.token_urlsafe(48)
        tokens[token] = openid
    return {"access_token": token, "expires_in": EXPIRES_IN, "refresh_token": secrets.token_urlsafe(48),
            "openid": openid, "scope": SCOPE, "unionid": USERS[openid]["unionid"]}


def userinfo(q):
    with lock:
        openid = tokens.get(q.get("access_token", ""))
    if openid is None:
        return {"errcode": 40001, "errmsg": "invalid credential, access_token is invalid or not latest"}
    if q.get("openid", "") != openid:
        return {"errcode": 40003, "errmsg": "invalid openid"}
    info = dict(USERS[openid])
    info["openid"] = openid
    info["privilege"] = []
    return info


ROUTES = {"/sns/oauth2/access_token": access_token, "/sns/userinfo": userinfo}


class Handler(BaseHTTPRequestHandler):
    def do_GET(self):
        url = urlsplit(self.path)
        route = ROUTES.get(url.path)
        if route is None:
            self.send_error(404)
            return
        q = {k: v[0] for k, v in parse_qs(url.query).items()}
        body = json.dumps(route(q), ensure_ascii=False).encode("utf-8")
        self.send_response(200)
        self.send_header("Content-Type", "application/json; charset=UTF-8")
        self.send_header("Content-Length", str(len(body)))
        self.end_headers()
        self.wfile.write(body)

    def log_message(self, fmt, *args):
        print("%s %s" % (self.log_date_time_string(), fmt % args), flush=True)


def main():
    if len(sys.argv) < 3:
        sys.exit("usage: wx_oauth.py CERT.pem KEY.pem [port]")
    port = int(sys.argv[3]) if len(sys.argv) > 3 else 443
    ctx = ssl.SSLContext(ssl.PROTOCOL_TLS_SERVER)
    ctx.load_cert_chain(sys.argv[1], sys.argv[2])
    server = ThreadingHTTPServer(("127.0.0.1", port), Handler)
    server.socket = ctx.wrap_socket(server.socket, server_side=True)
    print("wx_oauth: https://127.0.0.1:%d" % port, flush=True)
    server.serve_forever()


if __name__ == "__main__":
    main()
